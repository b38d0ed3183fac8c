/*
 * Applies the phone's stream-volume reply to the volume screen's seek bar and text; messages with
 * any other what are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import com.dordetix.smartwear.view.VolumeActivity;

/**
 * Shows the phone's reply for the stream: what 1 with obj = {max, current, 0}.
 */
public class VolumeActivityHandler extends Handler {

	private final VolumeActivity activity;

	public VolumeActivityHandler(VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			byte[] levels = (byte[]) msg.obj;
			SeekBar seekBar = VolumeActivity.getVolumeSeekBar(activity);
			// Bytes are signed, so a level above 127 would arrive negative. Example: {7, 3, 0}
			// gives max 7, progress 3 and the text "3 / 7".
			seekBar.setMax(levels[0]);
			seekBar.setProgress(VolumeActivity.setCurrentVolume(activity, levels[1]));
			VolumeActivity.getVolumeTextView(activity).setText(levels[1] + " / " + levels[0]);
		}
	}
}
