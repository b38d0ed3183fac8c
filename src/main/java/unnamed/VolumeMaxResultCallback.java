/*
 * A MessageResultLogger labelled "max volume request", for VolumeActivity's sends.
 */
package unnamed;

import com.dordetix.smartwear.view.VolumeActivity;

public class VolumeMaxResultCallback extends MessageResultLogger {

	public VolumeMaxResultCallback(VolumeActivity sender) {
		super("max volume request");
	}
}
