/*
 * This watch command menu offers three voice-driven actions: a Facebook post, a tweet and a ringer
 * mode change. A tap starts speech recognition with request code 12, 10 or 11. For the two posts,
 * the recognized text fills a four-page pager (a text page, then share, retry and close), and the
 * share page sends it to the first nearby node on /share-status or /send-tweet. The ringer action
 * matches the phrase against three string resources and sends the chosen AudioManager mode as one
 * byte on /set-sound-mode. Replies from the node become CommandHandler messages or confirmation
 * screens, and views, adapters and share items are wired in after inflation through initViews and
 * the static setters.
 */
package com.dordetix.smartwear.view;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dordetix.smartwear.R;

import java.util.List;

import unnamed.CommandHandler;
import unnamed.CommandLayoutListener;
import unnamed.DataEventBuffer;
import unnamed.MessageEvent;
import unnamed.ShareItem;
import unnamed.SharePageChangeListener;
import unnamed.SharePagerAdapter;
import unnamed.ShareStatusCallback;
import unnamed.SoundModeCallback;
import unnamed.Wearable;
import unnamed.WearableListAdapter;
import unnamed.WearableListClickListener;
import unnamed.WearableListItemHolder;

public class CommandActivity extends BaseActivity implements WearableListClickListener, ActionCallBack {

	private String tag = "CommandActivity";

	/**
	 * Paired by index with the R.array.commands labels inside the adapter.
	 */
	private int[] iconIds = { R.drawable.ic_facebook, R.drawable.ic_twitter, R.drawable.ic_volume };

	private WearableListAdapter adapter;
	private CommandHandler handler;
	private SharePagerAdapter pagerAdapter;
	private WearableListView listView;

	private LinearLayout dotsLayout;
	private ImageView[] indicators = null;
	private ViewPager pager;

	/**
	 * The four pager pages are created in setUpViews, so showShareFragments must not run before
	 * initViews has.
	 */
	private ShareItem[] shareItems = new ShareItem[4];

	@Override
	public void onTopEmptyRegionClick() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_command);
		String[] labels = getResources().getStringArray(R.array.commands);
		adapter = new WearableListAdapter(this, labels, iconIds);
		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		// Get the list component from the layout of the activity
		stub.setOnLayoutInflatedListener(new CommandLayoutListener(this));
		handler = new CommandHandler(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled recognition leaves the screen as it was.
		switch (resultCode) {
		case RESULT_OK:
			List<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			String theIntentResult;
			switch (requestCode) {
			case 10:
				// The first entry of EXTRA_RESULTS is the recognizer's top match; the list view is
				// swapped for the pager and its dots.
				theIntentResult = speech.get(0);
				listView.setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
				dotsLayout.setVisibility(View.VISIBLE);
				showShareFragments(theIntentResult, requestCode);
				break;
			case 12:
				theIntentResult = speech.get(0);
				listView.setVisibility(View.GONE);
				pager.setVisibility(View.VISIBLE);
				dotsLayout.setVisibility(View.VISIBLE);
				showShareFragments(theIntentResult, requestCode);
				break;
			case 11:
				// The phrase must start with turn_on and then equal one of the three full phrases,
				// ignoring case, or try_again is shown; for example, speaking exactly the
				// turn_on_silent text sends RINGER_MODE_SILENT.
				theIntentResult = speech.get(0);
				// process recognized phrase
				if (theIntentResult.toLowerCase().startsWith(getString(R.string.turn_on))) {
					if (speech.get(0).equalsIgnoreCase(getString(R.string.turn_on_vibrate))) {
						setSoundMode(AudioManager.RINGER_MODE_VIBRATE);
					} else if (speech.get(0).equalsIgnoreCase(getString(R.string.turn_on_silent))) {
						setSoundMode(AudioManager.RINGER_MODE_SILENT);
					} else if (speech.get(0).equalsIgnoreCase(getString(R.string.turn_on_normal))) {
						setSoundMode(AudioManager.RINGER_MODE_NORMAL);
					} else {
						Toast.makeText(this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	public void dismissPagerView() {
		// Reached from the close page through onActionCallback; after restoring the list layout
		// the activity ends instead of staying on the menu.
		pager.removeAllViews();
		pager.setVisibility(View.GONE);
		dotsLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		finish();
	}

	private void showShareFragments(String content, int requestCode) {
		// Only the text page and the share page take the spoken text; the share page's copy is the
		// one onActionCallback sends.
		shareItems[0].setContent(content);
		shareItems[1].setContent(content);
		ShareFragment shareFragment1 = ShareFragment.newInstance(shareItems[0], requestCode);
		ShareFragment shareFragment2 = ShareFragment.newInstance(shareItems[1], requestCode);
		ShareFragment shareFragment3 = ShareFragment.newInstance(shareItems[2], requestCode);
		ShareFragment shareFragment4 = ShareFragment.newInstance(shareItems[3], requestCode);
		// Old fragments are cleared first, so a retry replaces the four pages instead of adding
		// four more.
		pagerAdapter.clearFragments();
		pagerAdapter.addFragment(shareFragment1);
		pagerAdapter.addFragment(shareFragment2);
		pagerAdapter.addFragment(shareFragment3);
		pagerAdapter.addFragment(shareFragment4);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(new SharePageChangeListener(this));
		// The pager opens on the text page, so the first dot is filled.
		setIndicatorSelected(0);
	}

	private void setIndicatorSelected(int index) {
		for (int i = 0; i < indicators.length; i++) {
			// Exactly one dot is full, the one at index; an index outside 0 to 3 leaves all four
			// empty.
			indicators[i].setImageResource((index == i) ? R.drawable.page_dot_full : R.drawable.page_dot_empty);
		}
	}

	public void saySomething(int requestCode) {
		Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// requestCode comes back in onActivityResult and picks the branch: 10 for a tweet, 12 for
		// a Facebook post, 11 for the ringer mode.
		voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say fast");
		voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		startActivityForResult(voiceIntent, requestCode);
	}

	// --------------------------------------------------------------------------------------------------------------
	// Communicating with the device
	// --------------------------------------------------------------------------------------------------------------

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		if (messageEvent.getPath().equals("/share-status")
				|| messageEvent.getPath().equals("/send-tweet")) {
			// The reply text goes to CommandHandler in obj; what is 2 for share and tweet replies,
			// 3 for login requests and 4 for both error paths.
			Message msg = new Message();
			msg.obj = new String(messageEvent.getData());
			msg.what = 2;
			handler.sendMessage(msg);

		} else if (messageEvent.getPath().equals("/set-sound-mode")) {
			// Byte 0 equal to 1 marks success and byte 1 holds the mode that was set; any other
			// first byte shows nothing.
			if (messageEvent.getData()[0] == 1) {
				showConfirmation(soundModeName(messageEvent.getData()[1]), ConfirmationActivity.SUCCESS_ANIMATION);
			}
		} else if (messageEvent.getPath().equals("/login-request")) {
			Message msg = new Message();
			msg.obj = new String(messageEvent.getData());
			msg.what = 3;
			handler.sendMessage(msg);
		} else if (messageEvent.getPath().equals("/err-permission")) {
			Message msg = new Message();
			msg.obj = new String(messageEvent.getData());
			msg.what = 4;
			handler.sendMessage(msg);
		} else if (messageEvent.getPath().equals("/send-tweet-error")) {
			Message msg = new Message();
			msg.obj = new String(messageEvent.getData());
			msg.what = 4;
			handler.sendMessage(msg);
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	// sending status to phone.
	// --------------------------------------------------------------------------------------------------------------

	public void shareStatus(String receiver, final String status) {
		// Sends to the first node from the capability query; with none, it fails as a send does.
		if (nearbyNodeIds.isEmpty()) {
			showFailure(this, getString(R.string.status_failed));
			return;
		}
		// Handler message 0 is sent before the request goes out, and ShareStatusCallback then
		// receives the send result.
		handler.sendEmptyMessage(0);
		// What to do once the message has been sent.
		Wearable.MessageApi.sendMessage(apiClient, nearbyNodeIds.get(0), receiver, status.getBytes()).setResultCallback(new ShareStatusCallback(this));
	}

	private void setSoundMode(final int mode) {
		if (nearbyNodeIds.isEmpty()) {
			showFailure(this, getString(R.string.status_failed));
			return;
		}
		// What to do once the message has been sent.
		Wearable.MessageApi.sendMessage(apiClient, nearbyNodeIds.get(0), "/set-sound-mode", new byte[] { (byte) mode }).setResultCallback(new SoundModeCallback(this, mode));
	}

	private String soundModeName(int mode) {
		// Stays null for any value other than the three ringer modes.
		String modeName = null;
		switch (mode) {
		case AudioManager.RINGER_MODE_NORMAL:
			modeName = getString(R.string.normal_mode);
			break;
		case AudioManager.RINGER_MODE_SILENT:
			modeName = getString(R.string.silent_mode);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			modeName = getString(R.string.vibrate_mode);
			break;
		default:
			break;
		}
		return modeName;
	}

	private void showConfirmation(String confirmationMessage, int animationType) {
		// Text equal to the NullPointerException class name is replaced by the status_failed
		// string.
		if (confirmationMessage.equalsIgnoreCase("java.lang.NullPointerException")) {
			confirmationMessage = getString(R.string.status_failed);
		}
		// the confirmation activity shown on the watch.
		Intent confirmPost = new Intent(this, ConfirmationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, animationType).putExtra(ConfirmationActivity.EXTRA_MESSAGE, confirmationMessage);
		startActivity(confirmPost);

	}

	// --------------------------------------------------------------------------------------------------------------
	// Function Declarations
	// --------------------------------------------------------------------------------------------------------------

	public static void initViews(CommandActivity activity) {
		// Static so outside helpers can trigger setUpViews; it must run after the stub has
		// inflated, because every view is looked up by id.
		activity.setUpViews();
	}

	private void setUpViews() {
		pager = (ViewPager) findViewById(R.id.pager);
		dotsLayout = (LinearLayout) findViewById(R.id.lnrDots);
		indicators = new ImageView[4];
		indicators[0] = (ImageView) findViewById(R.id.indicator_0);
		indicators[1] = (ImageView) findViewById(R.id.indicator_1);
		indicators[2] = (ImageView) findViewById(R.id.indicator_2);
		indicators[3] = (ImageView) findViewById(R.id.indicator_3);
		// Page 0 is the text page, with no action flag, background, icon or label; pages 1 to 3
		// are the share, retry and close actions that onActionCallback switches on.
		shareItems[0] = new ShareItem(null, false, 0, 0, null);
		shareItems[1] = new ShareItem(null, true, R.drawable.circle_blue_selector, R.drawable.ic_correct, getString(R.string.action_share));
		shareItems[2] = new ShareItem(null, true, R.drawable.circle_blue_selector, R.drawable.ic_retry, getString(R.string.action_retry));
		shareItems[3] = new ShareItem(null, true, R.drawable.circle_red_selector, R.drawable.ic_close, getString(R.string.action_close));
	}

	// installing the appropriate click handler.
	@Override
	public void onClick(WearableListItemHolder clickedHolder) {
		switch ((Integer) clickedHolder.itemView.getTag()) {
		case 0: // facebook post
			saySomething(12);
			break;
		case 1: // twitter post
			saySomething(10);
			break;
		case 2: // sound.
			saySomething(11);
			break;
		default:
			break;
		}
	}

	/**
	 * The pager's current page tells which action was tapped: 1 share, 2 retry, 3 close.
	 */
	@Override
	public void onActionCallback(int requestCode) {
		switch (pager.getCurrentItem()) {
		case 1:
			// Code 12 sends on /share-status, and any other code, which in this flow is 10, sends
			// on /send-tweet.
			shareStatus(requestCode == 12 ? "/share-status" : "/send-tweet", shareItems[1].getContent());
			break;
		case 2:
			// Retry starts recognition again with the same code, and its result rebuilds all four
			// pages.
			saySomething(requestCode);
			break;
		case 3:
			dismissPagerView();
			break;
		default:
			break;
		}
	}

	/**
	 * Static bridges like this one let the helper classes reach private members of the activity.
	 */
	public static void highlightIndicator(CommandActivity a, int index) {
		a.setIndicatorSelected(index);
	}

	public static void showFailure(CommandActivity a, String errmsg) {
		a.showConfirmation(errmsg, ConfirmationActivity.FAILURE_ANIMATION);
	}

	public static void showResult(CommandActivity a, String message) {
		a.showConfirmation(message, ConfirmationActivity.SUCCESS_ANIMATION);
	}

	public static CommandHandler getHandler(CommandActivity a) {
		return a.handler;
	}

	public static String getSoundModeLabel(CommandActivity a, int mode) {
		return a.soundModeName(mode);
	}

	public static WearableListAdapter getAdapter(CommandActivity a) {
		return a.adapter;
	}

	public static WearableListView getListView(CommandActivity a) {
		return a.listView;
	}

	public static WearableListView setListView(CommandActivity a, WearableListView v) {
		a.listView = v;
		return a.listView;
	}

	public static SharePagerAdapter setPagerAdapter(CommandActivity a, SharePagerAdapter v) {
		a.pagerAdapter = v;
		return a.pagerAdapter;
	}
}
