/*
 * Inherits onResult unchanged, so a failed sound-mode send shows the same status_failed text.
 */
package unnamed;

import com.dordetix.smartwear.view.CommandActivity;

/**
 * Shows an error when the sound mode could not be sent to the phone.
 */
public class SoundModeCallback extends ShareStatusCallback {

	public SoundModeCallback(CommandActivity activity, int mode) {
		super(activity);
	}
}
