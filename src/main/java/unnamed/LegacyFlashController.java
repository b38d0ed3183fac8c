/*
 * Drives the torch through one process-wide instance that opens the camera when first needed and
 * keeps it until releaseCameraResource. The public methods synchronize on the instance, so the
 * blinking thread and other callers can't interleave parameter changes.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;

/**
 * The torch through android.hardware.Camera, before API 21.
 */
@SuppressWarnings("deprecation")
public class LegacyFlashController implements FlashController {

	private static LegacyFlashController instance;
	private Camera camera;

	public static synchronized LegacyFlashController getInstance(Context context) {
		if (instance == null) {
			instance = new LegacyFlashController();
		}
		return instance;
	}

	private void setFlashMode(String mode) {
		if (camera == null) {
			camera = Camera.open();
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(mode);
		camera.setParameters(parameters);
	}

	@Override
	public synchronized void turnOnFlashLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.startPreview();
	}

	@Override
	public synchronized void turnOffFlashLight() {
		// With no camera open, off does nothing instead of opening one.
		if (camera != null) {
			setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.stopPreview();
		}
	}

	@Override
	public synchronized void releaseCameraResource() {
		if (camera != null) {
			camera.release();
			// Clearing the field lets the next on call open the camera again.
			camera = null;
		}
	}
}
