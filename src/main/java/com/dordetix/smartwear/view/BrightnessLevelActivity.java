/*
 * A watch menu lists two entries, phone brightness and watch brightness. Their labels and icons
 * reach BrightnessLevelLayoutListener through the static accessors once the layout inflates. A tap
 * opens BrightnessChangeActivity with the tapped row's position as device_position and passes on
 * the nodeId extra this activity was launched with.
 */
package com.dordetix.smartwear.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;

import com.dordetix.smartwear.R;

import unnamed.BrightnessLevelLayoutListener;
import unnamed.WearableListAdapter;
import unnamed.WearableListClickListener;
import unnamed.WearableListItemHolder;

public class BrightnessLevelActivity extends Activity implements WearableListClickListener {

	private String tag = "BrightnessActivity";
	private String nodeId;
	private String[] labels;
	private WearableListView listView;
	private WearableListAdapter adapter;
	/**
	 * Icon order matches the label order built in onCreate: index 0 is phone and index 1 is watch.
	 */
	private static int[] iconResources = { R.drawable.ic_phone_brightness, R.drawable.ic_watch_brightness };

	public static WearableListView getListView(BrightnessLevelActivity a) {
		return a.listView;
	}

	public static WearableListView setListView(BrightnessLevelActivity a, WearableListView v) {
		a.listView = v;
		return v;
	}

	public static WearableListAdapter setAdapter(BrightnessLevelActivity a, WearableListAdapter v) {
		a.adapter = v;
		return v;
	}

	public static int[] getIconResources() {
		return iconResources;
	}

	public static String[] getLabels(BrightnessLevelActivity a) {
		return a.labels;
	}

	public static WearableListAdapter getAdapter(BrightnessLevelActivity a) {
		return a.adapter;
	}

	@Override
	public void onClick(WearableListItemHolder clickedHolder) {
		// The row tag must hold an Integer position: a null tag throws NullPointerException on
		// unboxing, and positions other than 0 or 1 do nothing.
		switch ((Integer) clickedHolder.itemView.getTag()) {
		case 0:
			// phone brightness level.
			launchChangeActivity(0);
			break;
		case 1:
			// watch brightness level.
			launchChangeActivity(1);
			break;
		default:
			break;
		}
	}

	/**
	 * pos becomes device_position, which BrightnessChangeActivity reads as 0 for the phone and 1
	 * for the watch.
	 */
	private void launchChangeActivity(int pos) {
		Intent launchIntent = new Intent(this, BrightnessChangeActivity.class);
		launchIntent.putExtra("device_position", pos);
		launchIntent.putExtra("nodeId", nodeId);
		startActivity(launchIntent);
	}

	@Override
	public void onTopEmptyRegionClick() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brightness_level);
		// Labels are read before the stub inflates, so they are ready when the layout listener
		// asks for them.
		labels = new String[] { getResources().getString(R.string.phone_brightness), getResources().getString(R.string.watch_brightness) };
		// Null when the extra is absent; it is passed on to the next screen unchanged.
		nodeId = getIntent().getStringExtra("nodeId");
		WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new BrightnessLevelLayoutListener(this));
	}
}
