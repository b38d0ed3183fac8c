/*
 * Logs a message send result under the SmartWear tag, prefixed with the label given at
 * construction. Success is logged at debug level and failure at error level.
 */
package unnamed;

import android.util.Log;

/**
 * Logs whether a message reached the other node; the callbacks that only log extend it.
 */
public class MessageResultLogger implements ResultCallback<MessageApi.SendMessageResult> {

	private final String what;

	public MessageResultLogger(String what) {
		this.what = what;
	}

	@Override
	public void onResult(MessageApi.SendMessageResult result) {
		if (result.isSuccess()) {
			Log.d("SmartWear", what + " sent");
		} else {
			Log.e("SmartWear", what + " failed to send");
		}
	}
}
