/*
 * Logs whether the confirm screen's capture request was sent.
 */
package unnamed;

import com.dordetix.smartwear.view.ConfirmPhotoActivity;

public class CaptureImageCallback extends MessageResultLogger {

	public CaptureImageCallback(ConfirmPhotoActivity sender) {
		super("capture request");
	}
}
