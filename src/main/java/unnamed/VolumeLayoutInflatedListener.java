/*
 * Once the watch layout is inflated, looks up the volume text and seek bar and passes them to
 * VolumeActivity. It also makes the activity the seek bar's change listener, so dragging reaches
 * the activity only after inflation.
 */
package unnamed;

import android.support.wearable.view.WatchViewStub;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.VolumeActivity;

public class VolumeLayoutInflatedListener implements WatchViewStub.OnLayoutInflatedListener {

	private final VolumeActivity activity;

	public VolumeLayoutInflatedListener(VolumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutInflated(WatchViewStub stub) {
		VolumeActivity.setVolumeTextView(activity, (TextView) stub.findViewById(R.id.txtVolume));
		VolumeActivity.setVolumeSeekBar(activity, (SeekBar) stub.findViewById(R.id.seekVolume)).setOnSeekBarChangeListener(activity);
	}
}
