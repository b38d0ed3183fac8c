/*
 * Robolectric tests of the watch command screen with the phone service running. Each test taps a
 * command row, answers the speech recognizer with a phrase, then checks the pager, the
 * confirmation text and what happened on the phone side. In these tests row 0 posts to Facebook,
 * row 1 tweets and row 2 sets the ringer mode. Resetting DataLayer and reopening the screen leaves
 * no phone, so commands must then confirm failure.
 */
package com.dordetix.smartwear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.RecognizerIntent;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import com.dordetix.smartwear.service.SoundAlarmListenerService;
import com.dordetix.smartwear.view.CommandActivity;
import com.facebook.Request;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import twitterapi.TwitterApiServer;
import unnamed.AppConfig;
import unnamed.DataLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceCommandsTest {

    /**
     * Kept so a test can write the Twitter token into this service's preferences.
     */
    private SoundAlarmListenerService phone;
    private CommandActivity screen;

    @Before
    public void phoneAndCommandScreen() {
        phone = TestHost.startPhone().get();
        screen = TestHost.open(CommandActivity.class, new Intent());
    }

    @After
    public void logOut() {
        // The active session is static, so it is cleared after each test.
        Session.setActiveSession(null);
    }

    /** Taps a command row and answers the recognizer with the phrase. */
    private void dictate(int row, String phrase) {
        WearableListView list = screen.findViewById(R.id.list);
        list.getChildAt(row).performClick();
        // The recognizer start is taken from both of the shadow's queues: the for-result entry is
        // answered, and the plain entry is checked for the speech action.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(screen).getNextStartedActivity().getAction());
        // A one-phrase result list, as the recognizer would return; the idle then runs whatever
        // the screen does with it.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(phrase))));
        TestHost.idle();
    }

    private String share(int row, String phrase) throws InterruptedException {
        dictate(row, phrase);
        TestHost.tapPage(screen, 1);
        return TestHost.confirmation(screen);
    }

    @Test
    public void postsToFacebookOnlyWithASessionThatMayPublish() throws Exception {
        // publish_actions is the only permission the stub Request checks before posting.
        Session.setActiveSession(new Session(Arrays.asList("publish_actions")));
        dictate(0, "hello watch");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pager).getVisibility());
        TextView text = screen.findViewById(R.id.txtShare);
        assertEquals("Share: hello watch", text.getText().toString());
        TestHost.tapPage(screen, 1);
        assertEquals(screen.getString(R.string.wear_fb_result), TestHost.confirmation(screen));
        List<Request.Posted> posted = Request.getPosted();
        assertEquals("hello watch", posted.get(posted.size() - 1).getMessage());

        // A session without publish_actions, and then no session at all, must each fail with their
        // own message.
        Session.setActiveSession(new Session(new ArrayList<>()));
        assertEquals(screen.getString(R.string.err_permission), share(0, "no permission"));
        Session.setActiveSession(null);
        assertEquals(screen.getString(R.string.dialog_login_message), share(0, "logged out"));
        assertEquals(posted.size(), Request.getPosted().size());

        // With no phone nearby the post fails on the watch.
        DataLayer.reset();
        screen = TestHost.open(CommandActivity.class, new Intent());
        assertEquals(screen.getString(R.string.status_failed), share(0, "no phone"));
    }

    @Test
    public void tweetsWithAStoredToken() throws Exception {
        TwitterApiServer server = TwitterApiServer.start();
        // This field is static and set before any share, so the tweet goes to this local server.
        AppConfig.twitterRestBaseUrl = server.baseUrl();
        // No oauth_token is stored yet, so the login prompt comes back.
        assertEquals(screen.getString(R.string.dialog_login_message), share(1, "no token yet"));
        // commit() writes synchronously, so the token is stored before the next share.
        SoundAlarmListenerService.getPreferences(phone).edit()
                .putString("oauth_token", "token").putString("oauth_token_secret", "secret").commit();
        assertEquals(screen.getString(R.string.tweet_result), share(1, "tweet from the watch"));
        assertEquals(List.of("tweet from the watch"), server.statuses());
        server.stop();
        // With the server stopped, any failure message will do, and no further status may be
        // recorded.
        String error = share(1, "server gone");
        assertNotEquals(screen.getString(R.string.tweet_result), error);
        assertEquals(1, server.statuses().size());
    }

    @Test
    public void retryDictatesAgainAndCloseFinishes() {
        dictate(1, "first try");
        TestHost.tapPage(screen, 2);
        // Page 2 is retry: it must start another for-result request, with code 10.
        assertEquals(10, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        // Page 3 is close, which finishes the screen.
        TestHost.tapPage(screen, 3);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void soundModePhrasesSetTheRingerMode() throws Exception {
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // Capitalised and lower-case phrases both match; an unknown mode gives a try-again toast
        // and leaves the ringer unchanged.
        dictate(2, "Turn on vibrate");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Vibrate", TestHost.confirmation(screen));
        dictate(2, "turn on silent");
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals("Silent", TestHost.confirmation(screen));
        dictate(2, "turn on the radio");
        assertEquals(screen.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        DataLayer.reset();
        screen = TestHost.open(CommandActivity.class, new Intent());
        dictate(2, "turn on vibrate");
        assertEquals(screen.getString(R.string.status_failed), TestHost.confirmation(screen));
        // With no phone, the ringer must stay silent from the step before.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }
}
