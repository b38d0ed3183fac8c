// Stand-in for the Wear UI library's CircledImageView (the library is not served): an image view.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * No circle or ring is drawn, unlike the library.
 */
public class CircledImageView extends ImageView {

	public CircledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
