package unnamed;

import android.app.admin.DeviceAdminReceiver;

/**
 * Makes the app a device admin that may lock the screen (res/xml/device_admin.xml).
 */
public class PhoneAdminReceiver extends DeviceAdminReceiver {
}
