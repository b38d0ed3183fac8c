/*
 * Wires the brightness change screen once its watch layout has inflated. It stores the seek bar
 * and label in BrightnessChangeActivity through its static setters, bounds the bar to 0 to 255 and
 * makes the activity its change listener. When getDevicePosition returns 1, the bar starts at the
 * watch's own system brightness.
 */
package unnamed;

import android.support.wearable.view.WatchViewStub;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.BrightnessChangeActivity;

public class BrightnessChangeLayoutListener implements WatchViewStub.OnLayoutInflatedListener {

	private final BrightnessChangeActivity activity;

	public BrightnessChangeLayoutListener(BrightnessChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutInflated(WatchViewStub stub) {
		SeekBar seekBar = BrightnessChangeActivity.setSeekBar(activity, (SeekBar) stub.findViewById(R.id.seekBrightness));
		TextView text = BrightnessChangeActivity.setBrightnessText(activity, (TextView) stub.findViewById(R.id.txtBrightness));
		// 255 is the top of the range DeviceUtils clamps system brightness to, so progress maps
		// straight to a level.
		seekBar.setMax(255);
		if (BrightnessChangeActivity.getDevicePosition(activity) == 1) {
			// The watch starts at its own level; the phone's level arrives in a reply.
			text.setText(R.string.watch_brightness);
			seekBar.setProgress(BrightnessChangeActivity.setBrightnessLevel(activity, DeviceUtils.getCurrentBrightness(activity)));
		} else {
			text.setText(R.string.phone_brightness);
		}
		// The listener is attached last, so setting the starting progress above doesn't reach the
		// activity as a change.
		seekBar.setOnSeekBarChangeListener(activity);
	}
}
