/*
 * Handles messages on its Looper and acts only on what 5; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.service.SoundAlarmListenerService;

/**
 * What 5: the Facebook session may not publish, so the watch is told on /err-permission.
 */
public class ServiceHandler extends Handler {

	private final SoundAlarmListenerService service;

	public ServiceHandler(SoundAlarmListenerService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 5) {
			// The reply text is the localized err_permission string, read from the service's
			// resources.
			SoundAlarmListenerService.forwardReply(service, "/err-permission", service.getString(R.string.err_permission));
		}
	}
}
