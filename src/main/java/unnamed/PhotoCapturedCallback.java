/*
 * Logs whether the photo captured message reached the other node.
 */
package unnamed;

import com.dordetix.smartwear.service.SoundAlarmListenerService;

public class PhotoCapturedCallback extends MessageResultLogger {

	public PhotoCapturedCallback(SoundAlarmListenerService sender) {
		super("photo captured");
	}
}
