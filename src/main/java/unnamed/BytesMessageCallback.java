/*
 * Logs whether the service's bytes message reached the other node.
 */
package unnamed;

import com.dordetix.smartwear.service.SoundAlarmListenerService;

public class BytesMessageCallback extends MessageResultLogger {

	public BytesMessageCallback(SoundAlarmListenerService sender) {
		super("bytes message");
	}
}
