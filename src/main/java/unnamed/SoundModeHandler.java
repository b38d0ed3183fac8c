/*
 * Turns a ringer-mode reply from the phone into the profile screen's state. It hides the progress
 * bar, then marks the mode that matches the message's what.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.ProfileModeActivity;

/**
 * Shows the phone's ringer mode, which arrives as what.
 */
public class SoundModeHandler extends Handler {

	private final ProfileModeActivity activity;

	public SoundModeHandler(ProfileModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs for every message, so a reply with an unknown mode still ends the wait even
		// though no mode is marked.
		ProfileModeActivity.getProgressBar(activity).setVisibility(View.GONE);
		switch (msg.what) {
		case AudioManager.RINGER_MODE_SILENT:
			// Exactly one of the three flags is true, in the order silent, vibrate, normal,
			// matching the mode being shown.
			ProfileModeActivity.showMode(activity, true, false, false, R.string.silent_mode);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			ProfileModeActivity.showMode(activity, false, true, false, R.string.vibrate_mode);
			break;
		case AudioManager.RINGER_MODE_NORMAL:
			ProfileModeActivity.showMode(activity, false, false, true, R.string.normal_mode);
			break;
		default:
			break;
		}
	}
}
