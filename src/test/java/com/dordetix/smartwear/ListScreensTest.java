/*
 * Checks the two secondary list screens on the watch: each row's label, which row is centred, and
 * the screen and int extra that each tap starts. The shared tapRows helper returns the extras in
 * row order, so each test only has to compare numbers.
 */
package com.dordetix.smartwear;

import android.app.Activity;
import android.content.Intent;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import com.dordetix.smartwear.view.BrightnessChangeActivity;
import com.dordetix.smartwear.view.BrightnessLevelActivity;
import com.dordetix.smartwear.view.VolumeActivity;
import com.dordetix.smartwear.view.VolumeLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /** Taps each row; returns the extra the started screen got, after checking label and node. */
    private static int[] tapRows(Activity list, Class<?> next, String extra, String... labels) {
        WearableListView rows = list.findViewById(R.id.list);
        // Child count checks the rows actually laid out, one per expected label.
        assertEquals(labels.length, rows.getChildCount());
        int[] values = new int[labels.length];
        for (int i = 0; i < labels.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            // Only the first row is at the centre, in its full-size look.
            assertEquals(i == 0 ? 1f : 0.5f, row.findViewById(R.id.image).getAlpha(), 0f);
            row.performClick();
            // Read right after the click, so each started intent pairs with its own row.
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(next.getName(), started.getComponent().getClassName());
            assertEquals(TestHost.PHONE, started.getStringExtra("nodeId"));
            // -1 marks a missing extra; no expected value equals it.
            values[i] = started.getIntExtra(extra, -1);
        }
        return values;
    }

    @Test
    public void brightnessRowsOpenPhoneAndWatchBrightness() {
        BrightnessLevelActivity list = TestHost.open(BrightnessLevelActivity.class, new Intent());
        // Position 0 is the phone and 1 is the watch, matching how BrightnessChangeActivity is
        // opened in PhoneControlsTest.
        int[] positions = tapRows(list, BrightnessChangeActivity.class, "device_position", "Phone brightness", "Watch brightness");
        assertEquals(0, positions[0]);
        assertEquals(1, positions[1]);
    }

    @Test
    public void volumeRowsOpenRingtoneMusicAndAlarmStreams() {
        VolumeLevelActivity list = TestHost.open(VolumeLevelActivity.class, new Intent());
        int[] codes = tapRows(list, VolumeActivity.class, "volumeCode", "Ringtone", "Music", "Alarm");
        // These are the AudioManager stream constants: STREAM_RING 2, STREAM_MUSIC 3, STREAM_ALARM
        // 4.
        assertEquals(2, codes[0]);
        assertEquals(3, codes[1]);
        assertEquals(4, codes[2]);
    }
}
