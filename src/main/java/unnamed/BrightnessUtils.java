/*
 * Sets the watch's brightness through DeviceUtils, which clamps the level to 0 to 255.
 */
package unnamed;

import android.app.Activity;

/**
 * The watch's own brightness.
 */
public class BrightnessUtils {

	public static void setCurrentBrightness(Activity activity, int level) {
		DeviceUtils.setCurrentBrightness(activity, level);
	}
}
