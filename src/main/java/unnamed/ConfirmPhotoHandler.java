/*
 * Ends the confirm screen's wait for the phone. Both outcomes first dismiss the progress dialog,
 * then either open SharePhotoActivity or show the content layout again with the send-failed text.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.ConfirmPhotoActivity;
import com.dordetix.smartwear.view.SharePhotoActivity;

/**
 * What 0: the phone captured the photo, so the share screen opens; 1: it could not send one.
 */
public class ConfirmPhotoHandler extends Handler {

	private final ConfirmPhotoActivity activity;

	public ConfirmPhotoHandler(ConfirmPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ConfirmPhotoActivity.getProgressDialog(activity).dismiss();
			activity.startActivity(new Intent(activity, SharePhotoActivity.class));
			break;
		case 1:
			ConfirmPhotoActivity.getProgressDialog(activity).dismiss();
			// The content layout, whose clicks the activity handles, comes back into view to carry
			// the failure message.
			ConfirmPhotoActivity.getContentLayout(activity).setVisibility(View.VISIBLE);
			ConfirmPhotoActivity.getMessageText(activity).setText(R.string.msg_send_failed);
			break;
		default:
			break;
		}
	}
}
