/*
 * Logs the send result of a brightness message, with its path named in the log line.
 */
package unnamed;

import com.dordetix.smartwear.view.BrightnessChangeActivity;

public class BrightnessMessageCallback extends MessageResultLogger {

	public BrightnessMessageCallback(BrightnessChangeActivity sender, String path) {
		super("brightness message " + path);
	}
}
