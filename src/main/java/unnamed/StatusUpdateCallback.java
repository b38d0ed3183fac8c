/*
 * Keeps the posted text so that, when the Facebook request completes, the response's graph object
 * and its error can be handed, together with that text, to
 * SoundAlarmListenerService.forwardPublishResult in a single call.
 */
package unnamed;

import com.facebook.Request;
import com.facebook.Response;
import com.dordetix.smartwear.service.SoundAlarmListenerService;

/**
 * Hands the outcome of a status post back to the service, which tells the watch.
 */
public class StatusUpdateCallback implements Request.Callback {

    private final SoundAlarmListenerService service;
    private final String message;

    public StatusUpdateCallback(SoundAlarmListenerService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void onCompleted(Response response) {
        SoundAlarmListenerService.forwardPublishResult(service, message,
                response.getGraphObject(), response.getError());
    }
}
