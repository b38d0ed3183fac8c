// Stand-in for the Wear UI library's ConfirmationActivity (the library is not served): shows the
// message it was given.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {

	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_ANIMATION_TYPE = "animation_type";
	public static final int SUCCESS_ANIMATION = 1;
	public static final int FAILURE_ANIMATION = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView message = new TextView(this);
		message.setGravity(Gravity.CENTER);
		// The animation type is ignored; unlike the library, this activity never finishes itself.
		message.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
		setContentView(message);
	}
}
