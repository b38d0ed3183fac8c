// Stand-in for the Wear UI library's BoxInsetLayout (the library is not served): on a square watch it
// is a plain frame.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Round-screen insets are never applied, unlike the library.
 */
public class BoxInsetLayout extends FrameLayout {

	public BoxInsetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
