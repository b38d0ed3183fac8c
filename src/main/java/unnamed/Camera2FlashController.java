/*
 * Switches the torch of the first listed camera through CameraManager. Each call fetches the id
 * list again, and a CameraAccessException is logged, not thrown.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.util.Log;

/**
 * The torch through CameraManager (API 21 and up), on the first camera.
 */
public class Camera2FlashController implements FlashController {

	private final CameraManager cameraManager;

	private Camera2FlashController(Context context) {
		// The manager is taken from the application context, so no passed-in activity is kept.
		cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
	}

	/** The torch keeps no state here, so each caller may have its own controller. */
	public static Camera2FlashController getInstance(Context context) {
		return new Camera2FlashController(context);
	}

	private void setTorch(boolean on) {
		try {
			String[] ids = cameraManager.getCameraIdList();
			// On a device with no cameras the call does nothing.
			if (ids.length > 0) {
				cameraManager.setTorchMode(ids[0], on);
			}
		} catch (CameraAccessException e) {
			Log.e("FlashController", "Torch unavailable", e);
		}
	}

	@Override
	public void turnOnFlashLight() {
		setTorch(true);
	}

	@Override
	public void turnOffFlashLight() {
		setTorch(false);
	}

	@Override
	public void releaseCameraResource() {
		// CameraManager holds no camera for the torch.
	}
}
