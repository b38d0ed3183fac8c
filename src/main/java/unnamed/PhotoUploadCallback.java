/*
 * Reports the end of a Facebook photo upload to the watch through
 * SoundAlarmListenerService.forwardReply. Success goes on /share-fb-photo with the photo_posted
 * text. A request error goes on /share-photo-error with Facebook's error message.
 */
package unnamed;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.dordetix.smartwear.R;
import com.dordetix.smartwear.service.SoundAlarmListenerService;

/**
 * Tells the watch whether the photo upload went through.
 */
public class PhotoUploadCallback implements Request.Callback {

    private final SoundAlarmListenerService service;

    public PhotoUploadCallback(SoundAlarmListenerService service) {
        this.service = service;
    }

    @Override
    public void onCompleted(Response response) {
        FacebookRequestError error = response.getError();
        // A null error is the only success test; the response body is not read.
        if (error == null) {
            SoundAlarmListenerService.forwardReply(service, "/share-fb-photo",
                    service.getString(R.string.photo_posted));
        } else {
            SoundAlarmListenerService.forwardReply(service, "/share-photo-error",
                    error.getErrorMessage());
        }
    }
}
