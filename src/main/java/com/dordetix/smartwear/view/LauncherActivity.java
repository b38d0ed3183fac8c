/*
 * Builds the watch's launcher list from three parallel static arrays, labels, icons and screens,
 * which share one index per row. A tap opens the matching screen, passing the first entry of the
 * inherited nearbyNodeIds as nodeId when any node is known. For the two rows that share
 * NetworkActivity, the tap also sets internet_type.
 */
package com.dordetix.smartwear.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.dordetix.smartwear.R;

import unnamed.DataEventBuffer;
import unnamed.MessageEvent;
import unnamed.WearableListAdapter;
import unnamed.WearableListClickListener;
import unnamed.WearableListItemHolder;

/**
 * The watch app's start: a list of its screens. Each one that talks to the phone gets the first
 * nearby node as nodeId.
 */
public class LauncherActivity extends BaseActivity implements WearableListClickListener {

	/**
	 * All three arrays must keep the same length and order: the adapter pairs labels with icons,
	 * and onClick indexes screens and labels by the row position.
	 */
	private static int[] labels = { R.string.find_my_phone, R.string.volume, R.string.brightness, R.string.sound_profile,
			R.string.wifi, R.string.hotspot, R.string.voice_commands, R.string.take_photo };
	private static int[] icons = { R.drawable.ic_alarm, R.drawable.ic_volume, R.drawable.ic_phone_brightness,
			R.drawable.ic_ringtone, R.drawable.ic_watch_brightness, R.drawable.ic_launcher, R.drawable.ic_twitter,
			R.drawable.ic_camera };
	private static Class<?>[] screens = { FindMyPhoneActivity.class, VolumeLevelActivity.class,
			BrightnessLevelActivity.class, ProfileModeActivity.class, NetworkActivity.class, NetworkActivity.class,
			CommandActivity.class, ConfirmPhotoActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		String[] texts = new String[labels.length];
		for (int i = 0; i < labels.length; i++) {
			texts[i] = getString(labels[i]);
		}
		WearableListView listView = (WearableListView) findViewById(R.id.list);
		listView.setAdapter(new WearableListAdapter(this, texts, icons));
		listView.setClickListener(this);
	}

	@Override
	public void onClick(WearableListItemHolder clickedHolder) {
		// The row's position comes from its view tag, which must be an Integer matching the
		// arrays' indexes.
		int position = (Integer) clickedHolder.itemView.getTag();
		Intent intent = new Intent(this, screens[position]);
		if (nearbyNodeIds != null && !nearbyNodeIds.isEmpty()) {
			intent.putExtra("nodeId", nearbyNodeIds.get(0));
		}
		// Wi-Fi and hotspot both open NetworkActivity, so the label, not the class, chooses which
		// internet_type it gets.
		if (labels[position] == R.string.wifi) {
			intent.putExtra("internet_type", "wifi");
		} else if (labels[position] == R.string.hotspot) {
			intent.putExtra("internet_type", "hotspot");
		}
		startActivity(intent);
	}

	@Override
	public void onTopEmptyRegionClick() {
	}

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
	}
}
