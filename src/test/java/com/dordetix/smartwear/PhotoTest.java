/*
 * Plays the whole photo round trip in one process. A watch tap asks the phone to capture,
 * CameraActivity on the phone runs the system camera intent, and the result reaches the phone's
 * service as a started-service intent. The watch's share screen then posts to Facebook or Twitter.
 * capture() returns that hand-over intent so later steps can deliver it again with a new start id
 * and get a fresh share screen. The Facebook session and the FileProvider cache are static, so
 * both are reset around each test.
 */
package com.dordetix.smartwear;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.dordetix.smartwear.service.SoundAlarmListenerService;
import com.dordetix.smartwear.view.CameraActivity;
import com.dordetix.smartwear.view.ConfirmPhotoActivity;
import com.dordetix.smartwear.view.SharePhotoActivity;
import com.facebook.Request;
import com.facebook.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import twitterapi.TwitterApiServer;
import unnamed.AppConfig;
import unnamed.DataLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SoundAlarmListenerService> phone;
    private ConfirmPhotoActivity watch;

    @Before
    public void phoneAndConfirmScreen() {
        // FileProvider keeps its roots in a static cache; each test has a new files folder.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        phone = TestHost.startPhone();
        watch = TestHost.open(ConfirmPhotoActivity.class, new Intent());
    }

    @After
    public void logOut() {
        // The active session is static; leaving it set would log the next test in.
        Session.setActiveSession(null);
    }

    /** Taps to capture; the phone's camera app (played here) returns a 600x400 photo, or none. */
    private Intent capture(boolean taken) throws Exception {
        TestHost.tap(watch, R.id.content_layout);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        // The capture is started for a result, and its intent carries the output URI that the
        // photo is written to below.
        ShadowActivity.IntentForResult asked = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(camera).getNextStartedActivity().getAction());
        if (taken) {
            Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xff3366cc);
            // Written under files/photos with the name the output URI ends in, as a camera app
            // would write it.
            File file = new File(new File(app.getFilesDir(), "photos"), output.getLastPathSegment());
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // A cancelled result still leads to the hand-over below, which
        // failedCaptureBringsTheContentBack relies on.
        shadowOf(camera).receiveResult(asked.intent, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
        // The system hands the camera's start to the phone's service.
        Intent handOver = shadowOf(app).getNextStartedService();
        phone.withIntent(handOver).startCommand(0, 1);
        TestHost.idle();
        return handOver;
    }

    /** Opens the share screen that the phone's "captured" started, and lets the thumbnail arrive. */
    private SharePhotoActivity shareScreen() {
        assertEquals(SharePhotoActivity.class.getName(), shadowOf(watch).getNextStartedActivity().getComponent().getClassName());
        SharePhotoActivity share = Robolectric.buildActivity(SharePhotoActivity.class).setup().get();
        // One second of idle time lets the phone's thumbnail reach the share screen.
        TestHost.idleFor(1000);
        return share;
    }

    @Test
    public void photoTakenOnThePhoneIsSharedFromTheWatch() throws Exception {
        Intent handOver = capture(true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        SharePhotoActivity share = shareScreen();
        // Scaling 600x400 to width 280 keeps the 3:2 ratio: 400 * 280 / 600 = 186.7, which shows
        // as 187.
        assertEquals(280, share.photo.getWidth());
        assertEquals(187, share.photo.getHeight());
        assertEquals(View.VISIBLE, share.findViewById(R.id.pager).getVisibility());

        // Logged out: the phone's login request is the status text.
        TestHost.tapPage(share, 1);
        assertEquals(share.getString(R.string.dialog_login_message), ((TextView) share.findViewById(R.id.status_text)).getText().toString());

        Session.setActiveSession(new Session(Arrays.asList("publish_actions")));
        TestHost.tapPage(share, 1);
        assertEquals(share.getString(R.string.photo_posted), TestHost.confirmation(share));
        assertTrue(share.isFinishing());
        List<Request.Posted> posted = Request.getPosted();
        // The posted photo is the full 600-pixel-wide capture, not the 280-wide thumbnail.
        assertEquals(600, posted.get(posted.size() - 1).getPhoto().getWidth());

        // TweetRunnable.createTwitter sends both status and media calls to
        // AppConfig.twitterRestBaseUrl, so pointing it at this local server captures the upload.
        TwitterApiServer server = TwitterApiServer.start();
        AppConfig.twitterRestBaseUrl = server.baseUrl();
        // createTwitter reads the token and secret from these keys; commit writes them before the
        // post runs.
        SoundAlarmListenerService.getPreferences(phone.get()).edit()
                .putString("oauth_token", "token").putString("oauth_token_secret", "secret").commit();
        // Delivering the same hand-over again makes the phone announce the photo anew, which opens
        // another share screen.
        phone.withIntent(handOver).startCommand(0, 2);
        TestHost.idle();
        share = shareScreen();
        TestHost.tapPage(share, 2);
        assertEquals(share.getString(R.string.photo_posted), TestHost.confirmation(share));
        server.stop();
        assertEquals(1, server.mediaCount());

        // Start id 3 opens a third share screen for page 3, which only has to close it.
        phone.withIntent(handOver).startCommand(0, 3);
        TestHost.idle();
        share = shareScreen();
        TestHost.tapPage(share, 3);
        assertTrue(share.isFinishing());
    }

    @Test
    public void failedCaptureBringsTheContentBack() throws Exception {
        capture(false);
        assertSendFailed();

        // With no phone nearby, a tap fails the same way.
        DataLayer.reset();
        watch = TestHost.open(ConfirmPhotoActivity.class, new Intent());
        TestHost.tap(watch, R.id.content_layout);
        assertSendFailed();
    }

    private void assertSendFailed() {
        // The end state shared by both failures: dialog gone, content back, "Send failed" shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, watch.findViewById(R.id.content_layout).getVisibility());
        assertEquals("Send failed", ((TextView) watch.findViewById(R.id.message_text)).getText().toString());
    }
}
