/*
 * Reads and switches the phone's access point through the WifiManager that DeviceUtils supplies.
 * setWifiApEnabled is not in the public API, so it is reached by reflection.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * The phone's Wi-Fi hotspot, through WifiManager's access point calls.
 */
public class HotspotUtils {

	public static boolean isHotspotOn(Context context) {
		return DeviceUtils.wifi(context).isWifiApEnabled();
	}

	/** Switches the hotspot; false where the platform has no switch for apps or it refused. */
	@SuppressWarnings("deprecation")
	public static boolean configApState(Context context, boolean on) {
		WifiManager wifi = DeviceUtils.wifi(context);
		try {
			// The run-time lookup turns a missing method into an exception, which is caught below
			// so the caller gets false.
			Method setWifiApEnabled = wifi.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
			if (on) {
				// The access point and the Wi-Fi client can't run together.
				wifi.setWifiEnabled(false);
			}
			return (Boolean) setWifiApEnabled.invoke(wifi, null, on);
		} catch (Exception e) {
			Log.e("HotspotUtils", "Can't switch the hotspot", e);
			// Any failure, including a refused invoke, is logged and reported as false.
			return false;
		}
	}
}
