/*
 * Runs the phone's service against Robolectric's audio, camera, power, settings, Wi-Fi, telephony
 * and device-policy shadows. It drives the service either from watch screens or from raw watch
 * messages through TestHost. Before each test the phone gets an alarm tone, a camera with a torch
 * and an alarm volume of 3. ringing() is the shared check for the find-my-phone alarm: alarm
 * volume, wake lock and torch must all agree with whether the service's player is playing.
 */
package com.dordetix.smartwear;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordetix.smartwear.service.SoundAlarmListenerService;
import com.dordetix.smartwear.view.BrightnessChangeActivity;
import com.dordetix.smartwear.view.FindMyPhoneActivity;
import com.dordetix.smartwear.view.NetworkActivity;
import com.dordetix.smartwear.view.ProfileModeActivity;
import com.dordetix.smartwear.view.VolumeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DataMapRequest;
import unnamed.PhoneAdminReceiver;
import unnamed.Wearable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneControlsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    /**
     * Started anew before each test; ringing() reads its private mediaPlayer field.
     */
    private SoundAlarmListenerService phone;

    @Before
    public void phoneWithAlarmToneAndTorch() {
        // The phone as a person's would be: an alarm tone, a camera with a torch, the alarm at 3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Camera id "0" gives the torch something to switch, and the tests read its torch mode by
        // that id.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // 3 is the level the alarm must return to after every ring, as ringing() checks.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        phone = TestHost.startPhone().get();
    }

    private boolean ringing() throws Exception {
        boolean playing = ReflectionHelpers.<MediaPlayer>getField(phone, "mediaPlayer").isPlaying();
        // While playing, the alarm stream sits at 7, the stream's maximum here (the volume screen
        // also shows max 7), and it is back at 3 afterwards. The wake lock is held exactly while
        // the player plays.
        assertEquals(playing ? 7 : 3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(playing, ShadowPowerManager.getLatestWakeLock().isHeld());
        if (!playing) {
            // The blinking stops within one blink; the torch is left off.
            Thread.sleep(700);
            // Checked only after the wait, since a blink still in progress may briefly turn the
            // torch back on.
            assertFalse(shadowOf(cameras).getTorchMode("0"));
        }
        return playing;
    }

    @Test
    public void findMyPhoneRingsAndStopsThreeWays() throws Exception {
        ActivityController<FindMyPhoneActivity> screen = Robolectric.buildActivity(FindMyPhoneActivity.class,
                new Intent().putExtra("nodeId", TestHost.PHONE)).setup();
        TestHost.idle();
        TestHost.tap(screen.get(), R.id.btn_on);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(ringing());
        // A second tap while ringing sends nothing: the volume saved for the stop stays 3.
        TestHost.tap(screen.get(), R.id.btn_on);
        // If the second tap had saved the ringing level 7, stopping would leave the alarm at 7 and
        // ringing() would fail.
        TestHost.tap(screen.get(), R.id.btn_off);
        assertFalse(ringing());

        // Rung again 4 s later: the first ring's timeout leaves it alone, its own stops it.
        TestHost.idleFor(4000);
        TestHost.tap(screen.get(), R.id.btn_on);
        assertTrue(ringing());
        // Timeline from the first ring: the second ring at 4 s, this check at 10 s, the next at 14
        // s. Still ringing here and stopped at 14 s puts the timeout between 6 and 10 s after a
        // ring starts. So the first ring's timeout came due by 10 s and was ignored.
        TestHost.idleFor(6000);
        assertTrue(ringing());
        TestHost.idleFor(4000);
        assertFalse(ringing());

        TestHost.tap(screen.get(), R.id.btn_on);
        // Pausing alone, with no button tap, must stop the ring once pending work has run.
        screen.pause();
        TestHost.idle();
        assertFalse(ringing());
    }

    @Test
    public void alarmDataItemPlaysAndStopsTheAlarm() throws Exception {
        TestHost.Watch watch = new TestHost.Watch();
        for (boolean on : new boolean[] { true, false }) {
            // A fresh request on each pass; the same path "/alarm" carries true, then false.
            DataMapRequest item = DataMapRequest.create("/alarm");
            item.getDataMap().putBoolean("alarm_on", on);
            Wearable.DataApi.putDataItem(watch.client, item.asPutDataRequest());
            TestHost.idleFor(1000);
            assertEquals(on, ringing());
        }
    }

    @Test
    public void volumeScreenReadsAndSetsThePhonesStream() {
        // STREAM_ALARM is 4, the same code the Alarm row passes; setUp left this stream at 3.
        VolumeActivity screen = TestHost.open(VolumeActivity.class, new Intent().putExtra("volumeCode", AudioManager.STREAM_ALARM));
        SeekBar seek = screen.findViewById(R.id.seekVolume);
        // Max 7 and current 3 come from the phone's reply and are shown as "3 / 7".
        assertEquals(7, seek.getMax());
        assertEquals(3, seek.getProgress());
        assertEquals("3 / 7", ((TextView) screen.findViewById(R.id.txtVolume)).getText().toString());
        seek.setProgress(6);
        TestHost.idle();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        TestHost.tap(screen, R.id.btnVolumeUp);
        TestHost.tap(screen, R.id.btnVolumeUp);
        // Two steps up from 6 end at 7, not 8: each step is 1, the level stops at the maximum, and
        // the bar follows.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(7, seek.getProgress());
        TestHost.tap(screen, R.id.btnVolumeDown);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    private int brightness() {
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    @Test
    public void brightnessOfThePhoneAndOfTheWatch() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        BrightnessChangeActivity screen = TestHost.open(BrightnessChangeActivity.class, new Intent().putExtra("device_position", 0));
        SeekBar seek = screen.findViewById(R.id.seekBrightness);
        assertEquals(100, seek.getProgress());
        seek.setProgress(230);
        TestHost.idle();
        assertEquals(230, brightness());
        TestHost.tap(screen, R.id.btnBrightnessDown);
        // Steps are 20: 230 - 20 = 210. Two ups give 250, and a third stops at 255 instead of 270.
        assertEquals(210, brightness());
        TestHost.tap(screen, R.id.btnBrightnessUp);
        TestHost.tap(screen, R.id.btnBrightnessUp);
        assertEquals(250, brightness());
        TestHost.tap(screen, R.id.btnBrightnessUp);
        assertEquals(255, brightness());

        // The watch sets its own level, starting from where it is.
        BrightnessChangeActivity watch = TestHost.open(BrightnessChangeActivity.class, new Intent().putExtra("device_position", 1));
        seek = watch.findViewById(R.id.seekBrightness);
        // Phone and watch share one settings store in this process, so the watch bar starts at the
        // phone's 255 and its changes show up in brightness().
        assertEquals(255, seek.getProgress());
        seek.setProgress(40);
        // No idle here, unlike the phone case: the watch's own change takes effect at once.
        assertEquals(40, brightness());
        TestHost.tap(watch, R.id.btnBrightnessDown);
        TestHost.tap(watch, R.id.btnBrightnessDown);
        TestHost.tap(watch, R.id.btnBrightnessDown);
        // 40 - 20 = 20, then 20 - 20 = 0, and the third step stays at 0 instead of going negative.
        assertEquals(0, brightness());
    }

    @Test
    public void soundProfileShowsAndSetsTheRingerMode() {
        ProfileModeActivity screen = TestHost.open(ProfileModeActivity.class, new Intent());
        // The phone starts in normal ringer mode, which the screen shows after its first query.
        assertEquals("Normal", ((TextView) screen.findViewById(R.id.status_text)).getText().toString());
        assertTrue(screen.findViewById(R.id.btn_normal).isActivated());
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
        int[] buttons = { R.id.btn_silent, R.id.btn_vibrate, R.id.btn_normal };
        // The loop index doubles as the expected mode: silent 0, vibrate 1, normal 2, the
        // AudioManager ringer constants.
        for (int mode = 0; mode < 3; mode++) {
            TestHost.tap(screen, buttons[mode]);
            assertEquals(mode, audio.getRingerMode());
        }
    }

    /**
     * Shared start for the network tests: checks the first status text, then taps on; the progress
     * bar must be gone again once tap returns.
     */
    private NetworkActivity openNetwork(String type, String status) {
        NetworkActivity screen = TestHost.open(NetworkActivity.class, new Intent().putExtra("internet_type", type));
        assertEquals(status, ((TextView) screen.findViewById(R.id.status_text)).getText().toString());
        TestHost.tap(screen, R.id.btn_on);
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar).getVisibility());
        return screen;
    }

    @Test
    public void wifiStatusAndSwitch() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        NetworkActivity screen = openNetwork("wifi", "Wi-Fi off");
        assertTrue(wifi.isWifiEnabled());
        TestHost.tap(screen, R.id.btn_off);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void hotspotFailsWhereThePlatformHasNoSwitch() {
        TestHost.Watch watch = new TestHost.Watch();
        openNetwork("hotspot", "Hotspot off");
        // Turning the hotspot on fails with this text, and the status asked for afterwards is
        // still off.
        assertEquals("Hotspot can't be created.", watch.send("/send-hotspot", "on".getBytes()));
        assertEquals("off", watch.send("/get-hotspot", null));
    }

    @Test
    public void mobileDataStatusAndSwitch() {
        TestHost.Watch watch = new TestHost.Watch();
        // Data starts off. After "on" the phone answers "done", the telephony manager reports data
        // enabled, and the status then reads on.
        assertEquals("off", watch.send("/get-mobile-data-status", null));
        assertEquals("done", watch.send("/send-mobile-data", "on".getBytes()));
        assertTrue(((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
        assertEquals("on", watch.send("/get-mobile-data-status", null));
    }

    @Test
    public void lockWorksOnlyAsDeviceAdmin() {
        TestHost.Watch watch = new TestHost.Watch();
        // "1" while the app is not an active device admin; "0" once it is, after which the
        // keyguard is locked.
        assertEquals("1", watch.send("/lock-phone", null));
        DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(policy).setActiveAdmin(new ComponentName(app, PhoneAdminReceiver.class));
        assertEquals("0", watch.send("/lock-phone", null));
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }
}
