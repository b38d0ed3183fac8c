/*
 * Logs whether the service's login request reached the other node.
 */
package unnamed;

import com.dordetix.smartwear.service.SoundAlarmListenerService;

public class LoginRequestCallback extends MessageResultLogger {

	public LoginRequestCallback(SoundAlarmListenerService sender) {
		super("login request");
	}
}
