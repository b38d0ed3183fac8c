/*
 * Logs at debug level whether putting the photo asset data item succeeded; a failure shows as
 * false.
 */
package unnamed;

import android.util.Log;

import com.dordetix.smartwear.service.SoundAlarmListenerService;

public class PhotoAssetCallback implements ResultCallback<DataApi.DataItemResult> {

	public PhotoAssetCallback(SoundAlarmListenerService sender) {
	}

	@Override
	public void onResult(DataApi.DataItemResult result) {
		Log.d("SmartWear", "photo asset put: " + result.isSuccess());
	}
}
