/*
 * Static helpers the phone side calls to act on the device. They cover a wake lock that turns the
 * screen on, mobile data and Wi-Fi switches, system brightness, a device-admin screen lock, and
 * photo scaling and conversion into a Wearable Asset. The only shared state is the static wake
 * lock, guarded by turnOnOffScreen's class lock; the other methods look up a system service on
 * each call.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.wearable.Asset;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The phone's controls that the watch commands reach.
 */
public class DeviceUtils {

	/** The longest side a photo keeps after scaling. */
	private static final int MAX_PHOTO_SIDE = 1024;

	/**
	 * Non-null only between an on call and the next off call; off drops it, so the next on builds
	 * a new lock.
	 */
	private static PowerManager.WakeLock screenLock;

	/** Wakes the screen and keeps it on, or lets it sleep again. */
	@SuppressWarnings("deprecation")
	public static synchronized void turnOnOffScreen(Context context, boolean on) {
		if (on) {
			if (screenLock == null) {
				PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				// ACQUIRE_CAUSES_WAKEUP lights the screen when the lock is taken, instead of only
				// keeping an already lit screen on.
				screenLock = power.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SmartWear:alarm");
			}
			// The isHeld check keeps repeated on calls from stacking acquisitions, so one off call
			// releases the lock.
			if (!screenLock.isHeld()) {
				screenLock.acquire();
			}
		} else if (screenLock != null) {
			if (screenLock.isHeld()) {
				screenLock.release();
			}
			screenLock = null;
		}
	}

	/** ConnectivityManager.TYPE_MOBILE: is mobile data on; TYPE_WIFI: is Wi-Fi on. */
	public static boolean getInternetStatus(Context context, int type) {
		if (type == ConnectivityManager.TYPE_MOBILE) {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
		}
		// Any type other than TYPE_MOBILE is answered with the Wi-Fi state.
		return wifi(context).isWifiEnabled();
	}

	public static void setMobileData(Context context, boolean on) {
		((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(on);
	}

	@SuppressWarnings("deprecation")
	public static void setWifi(Context context, boolean on) {
		wifi(context).setWifiEnabled(on);
	}

	static WifiManager wifi(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/** The system brightness, 0 to 255; the middle when it was never set. */
	public static int getCurrentBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127);
	}

	public static void setCurrentBrightness(Context context, int level) {
		// Out-of-range levels are clamped: 300 becomes 255, and -5 becomes 0.
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Math.max(0, Math.min(255, level)));
	}

	/** Locks the screen when the app is an active device admin; returns whether it did. */
	public static boolean lockPhone(Context context) {
		DevicePolicyManager policy = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		if (!policy.isAdminActive(new ComponentName(context, PhoneAdminReceiver.class))) {
			return false;
		}
		policy.lockNow();
		return true;
	}

	/**
	 * Decodes the photo at uri scaled down to at most MAX_PHOTO_SIDE a side (file gives its size),
	 * turned by orientation degrees; -1 leaves it as it is.
	 */
	public static Bitmap scaleImage(Context context, Uri uri, int orientation, File file) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds, only the size is read into outWidth and outHeight; no pixels
		// are decoded.
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// Doubles the sample until the longer side fits. A 4000 by 3000 photo goes 4000, then
		// 2000, then 1000 at sample 4; sides of 1024 or less keep sample 1.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_PHOTO_SIDE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap photo;
		// The pixels come from uri while the size came from file, so both must refer to the same
		// photo.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			photo = BitmapFactory.decodeStream(in, null, options);
		}
		// A failed decode gives the caller null; 0 and -1 both leave the photo unturned.
		if (photo == null || orientation <= 0) {
			return photo;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(orientation);
		// For 90 or 270 the result's width and height are swapped; filtering smooths the turned
		// pixels.
		return Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
	}

	public static Asset toAsset(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return Asset.createFromBytes(bytes.toByteArray());
	}
}
