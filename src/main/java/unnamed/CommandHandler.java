/*
 * Turns the command screen's status messages into UI: a sending toast, or the answer through
 * showResult. A login request and an error are both shown through showFailure.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.CommandActivity;

/**
 * What 0: sending; 2: the phone's answer; 3: its login request; 4: an error. The texts come in obj.
 */
public class CommandHandler extends Handler {

	private final CommandActivity activity;

	public CommandHandler(CommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, R.string.sending_status, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			CommandActivity.showResult(activity, (String) msg.obj);
			break;
		case 3:
		case 4:
			CommandActivity.showFailure(activity, (String) msg.obj);
			break;
		// Any other what, 1 included, is dropped.
		default:
			break;
		}
	}
}
