/*
 * Toggles the torch every half second on the calling thread, asking the service for its flash
 * controller on every step. A null controller or an interrupt ends the loop.
 */
package unnamed;

import com.dordetix.smartwear.service.SoundAlarmListenerService;

/**
 * Blinks the torch while the phone rings, that is while the service holds a flash controller.
 */
public class FindPhoneRunnable implements Runnable {

	private static final long BLINK_MILLIS = 500;

	private final SoundAlarmListenerService service;

	public FindPhoneRunnable(SoundAlarmListenerService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Starting at true makes the first toggle, at 500 ms, turn the torch off; it is lit again
		// at 1000 ms.
		boolean on = true;
		try {
			while (true) {
				Thread.sleep(BLINK_MILLIS);
				FlashController flash = SoundAlarmListenerService.getFlashController(service);
				if (flash == null) {
					return;
				}
				on = !on;
				if (on) {
					flash.turnOnFlashLight();
				} else {
					flash.turnOffFlashLight();
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
