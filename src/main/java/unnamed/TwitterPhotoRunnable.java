/*
 * Posts the service's current image file as a tweet with a fixed caption, using TweetRunnable's
 * client and error text. It then sends the watch either the photo_posted text or the error text,
 * each on its own reply path.
 */
package unnamed;

import android.util.Log;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.service.SoundAlarmListenerService;

import twitter4j.StatusUpdate;

/**
 * Tweets the last captured photo off the main thread and tells the watch how it went.
 */
public class TwitterPhotoRunnable implements Runnable {

    private final SoundAlarmListenerService service;

    public TwitterPhotoRunnable(SoundAlarmListenerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            StatusUpdate update = new StatusUpdate("Photo taken from my watch");
            // Attaches whatever file getImageFile returns at run time, so the photo has to be on
            // disk before this runnable runs.
            update.setMedia(SoundAlarmListenerService.getImageFile(service));
            TweetRunnable.createTwitter(service).updateStatus(update);
            SoundAlarmListenerService.forwardReply(service, "/share-fb-photo",
                    service.getString(R.string.photo_posted));
        } catch (Exception e) {
            Log.e("SoundAlarm", "Photo tweet failed", e);
            SoundAlarmListenerService.forwardReply(service, "/share-photo-error",
                    TweetRunnable.errorText(e));
        }
    }
}
