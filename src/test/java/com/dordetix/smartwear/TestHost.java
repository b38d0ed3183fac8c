/*
 * Helpers for Robolectric tests of the watch screens against the phone-side listener service:
 * start the service on a freshly reset DataLayer, open activities addressed to the phone node, tap
 * views and pager pages, and read the confirmation a screen starts. Each action drains the main
 * looper afterwards, so callers can assert at once. waitUntil polls for work that finishes on
 * other threads, and Watch collects the phone's message replies for send to return.
 */
package com.dordetix.smartwear;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.wearable.activity.ConfirmationActivity;
import android.view.View;

import com.dordetix.smartwear.service.SoundAlarmListenerService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DataLayer;
import unnamed.GoogleApiClient;
import unnamed.GoogleApiClientBuilder;
import unnamed.MessageEvent;
import unnamed.Wearable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests: the phone's service live, the main looper drained, screens opened. */
public final class TestHost {

    public static final String PHONE = DataLayer.PHONE_NODE;

    private TestHost() {
    }

    public static ServiceController<SoundAlarmListenerService> startPhone() {
        // Reset first, since create() runs onCreate, which registers the new service with
        // DataLayer.
        DataLayer.reset();
        return Robolectric.buildService(SoundAlarmListenerService.class).create();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets data items travel and delayed work run. */
    public static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for work on other threads (the torch, Twitter) while draining the main looper. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 100 checks 50 ms apart, about five seconds in all, draining the looper each time;
        // the final assert fails the test if done never became true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens a watch screen for the phone node, connected and drawn. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible;
        // putExtra changes the caller's intent in place.
        T activity = Robolectric.buildActivity(screen, intent.putExtra("nodeId", PHONE)).setup().get();
        idle();
        return activity;
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** Taps the action on a pager page, as a person who swiped to it would. */
    public static void tapPage(Activity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(page, false);
        idle();
        // Reads the adapter's private fragments field by reflection, so renaming that field breaks
        // this helper.
        List<Fragment> pages = ReflectionHelpers.getField(pager.getAdapter(), "fragments");
        pages.get(page).getView().findViewById(R.id.imgAction).performClick();
        idle();
    }

    /** Waits for the confirmation a screen starts and gives its message. */
    public static String confirmation(Activity activity) throws InterruptedException {
        // The confirmation may start only after a reply or work on another thread, hence the wait;
        // peeking leaves the intent queued for the next line to take.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), shown.getComponent().getClassName());
        return shown.getStringExtra(ConfirmationActivity.EXTRA_MESSAGE);
    }

    /** A watch node client that records the phone's replies. */
    public static class Watch {
        public final GoogleApiClient client = new GoogleApiClientBuilder(org.robolectric.RuntimeEnvironment.getApplication()).build();
        public final List<MessageEvent> replies = new ArrayList<>();

        public Watch() {
            Wearable.MessageApi.addListener(client, replies::add);
        }

        public String send(String path, byte[] data) {
            replies.clear();
            Wearable.MessageApi.sendMessage(client, PHONE, path, data);
            idle();
            // The clear above means only replies that arrive during this idle count. The last
            // reply's bytes are decoded with the platform charset, or null is returned if no reply
            // came.
            return replies.isEmpty() ? null : new String(replies.get(replies.size() - 1).getData());
        }
    }
}
