/*
 * Shows a list of three volume kinds (ringtone, music, alarm) and opens VolumeActivity for the
 * matching AudioManager stream when one is tapped. The node id received from the launching intent
 * is passed on unchanged. Titles are built from string resources in onCreate, and the icons are
 * held in a static array in the same order. The list view and adapter are stored through the
 * static accessors, and the stub's layout listener is registered in onCreate.
 */
package com.dordetix.smartwear.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;

import com.dordetix.smartwear.R;

import unnamed.WearableListClickListener;
import unnamed.WearableListItemHolder;
import unnamed.WearableListAdapter;
import unnamed.VolumeLevelLayoutInflatedListener;

public class VolumeLevelActivity extends Activity implements WearableListClickListener {

    private String nodeId;
    private String[] titles;
    /**
     * Shared by all instances; index i pairs with titles[i] and with tag i in onClick.
     */
    private static int[] iconResIds = {
            R.drawable.ic_ringtone,
            R.drawable.ic_volume,
            R.drawable.ic_alarm
    };

    private WearableListView listView;
    private WearableListAdapter adapter;
    private String logTag = "VolumeLevelActivity";

    // Accessors used by the layout listener and the adapter.
    public static WearableListView getListView(VolumeLevelActivity activity) {
        return activity.listView;
    }

    public static WearableListView setListView(VolumeLevelActivity activity, WearableListView listView) {
        activity.listView = listView;
        return listView;
    }

    public static WearableListAdapter setAdapter(VolumeLevelActivity activity, WearableListAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    /**
     * Returns the array itself, so a change made by a caller is seen by every instance.
     */
    public static int[] getIconResIds() {
        return iconResIds;
    }

    public static String[] getTitles(VolumeLevelActivity activity) {
        return activity.titles;
    }

    public static WearableListAdapter getAdapter(VolumeLevelActivity activity) {
        return activity.adapter;
    }

    /**
     * volumeCode is an AudioManager stream constant, and VolumeActivity narrows it to a byte.
     */
    private void openVolumeScreen(int volumeCode) {
        Intent intent = new Intent(this, VolumeActivity.class);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("volumeCode", volumeCode);
        startActivity(intent);
    }

    @Override
    public void onClick(WearableListItemHolder holder) {
        // The tag must be a non-null Integer, or the cast or unboxing throws. Tags 0, 1 and 2 map
        // to the ring, music and alarm streams, and any other tag opens nothing.
        switch ((Integer) holder.itemView.getTag()) {
            case 0:
                openVolumeScreen(AudioManager.STREAM_RING);
                break;
            case 1:
                openVolumeScreen(AudioManager.STREAM_MUSIC);
                break;
            case 2:
                openVolumeScreen(AudioManager.STREAM_ALARM);
                break;
        }
    }

    /**
     * Taps above the list are ignored.
     */
    @Override
    public void onTopEmptyRegionClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume_level);

        Resources resources = getResources();
        // The order must match iconResIds and the tag cases in onClick, or a title would open the
        // wrong stream.
        titles = new String[] {
                resources.getString(R.string.ringtone_volume),
                resources.getString(R.string.music_volume),
                resources.getString(R.string.alarm_volume)
        };

        Intent intent = getIntent();
        // Null when the extra is missing; it is still passed on to VolumeActivity as is.
        nodeId = intent.getStringExtra("nodeId");

        WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new VolumeLevelLayoutInflatedListener(this));
    }
}
