/*
 * Logs whether the service's send-failed notice reached the other node.
 */
package unnamed;

import com.dordetix.smartwear.service.SoundAlarmListenerService;

public class SendFailedCallback extends MessageResultLogger {

	public SendFailedCallback(SoundAlarmListenerService sender) {
		super("send failed");
	}
}
