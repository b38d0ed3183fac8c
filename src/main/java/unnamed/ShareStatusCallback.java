/*
 * Reacts to the result of sending a status message to the phone: a failed send shows the
 * status_failed text through CommandActivity, and a successful send shows nothing.
 */
package unnamed;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.CommandActivity;

/**
 * Shows an error when the status could not be sent to the phone.
 */
public class ShareStatusCallback implements ResultCallback<MessageApi.SendMessageResult> {

	private final CommandActivity activity;

	public ShareStatusCallback(CommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(MessageApi.SendMessageResult result) {
		if (!result.isSuccess()) {
			CommandActivity.showFailure(activity, activity.getString(R.string.status_failed));
		}
	}
}
