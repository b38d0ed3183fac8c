/*
 * A MessageResultLogger labelled "volume", for VolumeActivity's volume sends.
 */
package unnamed;

import com.dordetix.smartwear.view.VolumeActivity;

public class VolumeSendResultCallback extends MessageResultLogger {

	public VolumeSendResultCallback(VolumeActivity sender) {
		super("volume");
	}
}
