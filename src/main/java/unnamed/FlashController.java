/*
 * Torch control implemented by both Camera2FlashController and LegacyFlashController.
 */
package unnamed;

/**
 * The phone's torch.
 */
public interface FlashController {

	void turnOnFlashLight();

	void turnOffFlashLight();

	void releaseCameraResource();
}
