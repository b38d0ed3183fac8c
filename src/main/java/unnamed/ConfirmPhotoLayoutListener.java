/*
 * Once the confirm layout inflates, stores its content layout and message text in
 * ConfirmPhotoActivity. It makes the activity the content layout's click listener and applies the
 * given typeface to the message.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.wearable.view.WatchViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.ConfirmPhotoActivity;

public class ConfirmPhotoLayoutListener implements WatchViewStub.OnLayoutInflatedListener {

	private final ConfirmPhotoActivity activity;
	private final Typeface typeface;

	public ConfirmPhotoLayoutListener(ConfirmPhotoActivity activity, Typeface typeface) {
		this.activity = activity;
		this.typeface = typeface;
	}

	@Override
	public void onLayoutInflated(WatchViewStub stub) {
		// Each setter returns the view it stores, so one line both stores and configures a view.
		ConfirmPhotoActivity.setContentLayout(activity, (RelativeLayout) stub.findViewById(R.id.content_layout)).setOnClickListener(activity);
		ConfirmPhotoActivity.setMessageText(activity, (TextView) stub.findViewById(R.id.message_text)).setTypeface(typeface);
	}
}
