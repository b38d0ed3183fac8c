/*
 * A MessageResultLogger labelled "string message", for the service's string messages.
 */
package unnamed;

import com.dordetix.smartwear.service.SoundAlarmListenerService;

public class StringMessageCallback extends MessageResultLogger {

	public StringMessageCallback(SoundAlarmListenerService sender) {
		super("string message");
	}
}
