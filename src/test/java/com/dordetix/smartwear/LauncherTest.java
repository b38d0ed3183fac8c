/*
 * Checks the watch launcher against a phone started through TestHost. Every list entry must open
 * its own screen carrying the phone's node id. A screen must also find the phone, exchange
 * messages with it, and see a send to an unknown node fail. The second test resets the data layer
 * first, so the empty case with no phone service is seen before the phone starts.
 */
package com.dordetix.smartwear;

import android.content.Intent;
import android.support.wearable.view.WearableListView;

import com.dordetix.smartwear.view.BaseActivity;
import com.dordetix.smartwear.view.BrightnessLevelActivity;
import com.dordetix.smartwear.view.CommandActivity;
import com.dordetix.smartwear.view.ConfirmPhotoActivity;
import com.dordetix.smartwear.view.FindMyPhoneActivity;
import com.dordetix.smartwear.view.LauncherActivity;
import com.dordetix.smartwear.view.NetworkActivity;
import com.dordetix.smartwear.view.ProfileModeActivity;
import com.dordetix.smartwear.view.VolumeLevelActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DataLayer;
import unnamed.MessageEvent;
import unnamed.Wearable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void everyEntryOpensItsScreenWithThePhonesNode() {
        TestHost.startPhone();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs pending work so the launcher has found the phone before its rows are clicked.
        TestHost.idle();
        // Eight entries in list order; NetworkActivity appears twice, and only the internet_type
        // extra tells those two entries apart.
        Class<?>[] screens = { FindMyPhoneActivity.class, VolumeLevelActivity.class, BrightnessLevelActivity.class,
                ProfileModeActivity.class, NetworkActivity.class, NetworkActivity.class, CommandActivity.class,
                ConfirmPhotoActivity.class };
        // Null where the entry must start its screen without any internet_type extra.
        String[] types = { null, null, null, null, "wifi", "hotspot", null, null };
        WearableListView list = launcher.findViewById(R.id.list);
        // Counting children checks that all eight rows were actually laid out, not only that the
        // adapter reports eight items.
        assertEquals(screens.length, list.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).performClick();
            // Read right after each click, so every started intent is matched with its own row.
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(TestHost.PHONE, started.getStringExtra("nodeId"));
            assertEquals(types[i], started.getStringExtra("internet_type"));
        }
    }

    /** The data layer as the screens use it: the phone is found, messages go there and back. */
    @Test
    public void screenFindsThePhoneAndTalksWithIt() {
        // Starts with no phone service, so the first screen's node search must come back empty.
        DataLayer.reset();
        FindMyPhoneActivity screen = Robolectric.buildActivity(FindMyPhoneActivity.class).setup().get();
        TestHost.idle();
        List<String> nodes = ReflectionHelpers.getField(screen, "nearbyNodeIds");
        assertTrue("no phone service yet", nodes.isEmpty());

        TestHost.startPhone();
        List<MessageEvent> received = new ArrayList<>();
        BaseActivity watch = Robolectric.buildActivity(ProfileModeActivity.class,
                new Intent().putExtra("nodeId", TestHost.PHONE)).setup().get();
        TestHost.idle();
        nodes = ReflectionHelpers.getField(watch, "nearbyNodeIds");
        assertEquals(List.of(TestHost.PHONE), nodes);
        // ProfileModeActivity asked for the sound mode on connect; the phone answered it.
        Wearable.MessageApi.addListener(ReflectionHelpers.getField(watch, "apiClient"), received::add);
        Wearable.MessageApi.sendMessage(ReflectionHelpers.getField(watch, "apiClient"), TestHost.PHONE,
                "/get-sound-mode", null);
        TestHost.idle();
        assertEquals(TestHost.PHONE, received.get(0).getSourceNodeId());
        // "2" is AudioManager.RINGER_MODE_NORMAL, the ringer mode the phone starts in.
        assertEquals("2", new String(received.get(0).getData()));

        // Starts as true so the assertion below fails both when the callback reports success and
        // when it never runs.
        boolean[] sent = { true };
        Wearable.MessageApi.sendMessage(ReflectionHelpers.getField(watch, "apiClient"), "no-such-node", "/x", null)
                .setResultCallback(r -> sent[0] = r.isSuccess());
        TestHost.idle();
        assertFalse(sent[0]);
    }
}
