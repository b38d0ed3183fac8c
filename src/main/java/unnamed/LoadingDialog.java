/*
 * A title-less dialog whose whole content is one ImageView showing the drawable. It can't be
 * cancelled by back presses or outside taps, so the caller must dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

/**
 * A dialog that shows only the given drawable while the phone works.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int drawable) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView image = new ImageView(context);
		image.setImageResource(drawable);
		setContentView(image);
		setCancelable(false);
	}
}
