/*
 * Logs whether the service's max volume message reached the other node.
 */
package unnamed;

import com.dordetix.smartwear.service.SoundAlarmListenerService;

public class MaxVolumeCallback extends MessageResultLogger {

	public MaxVolumeCallback(SoundAlarmListenerService sender) {
		super("max volume");
	}
}
