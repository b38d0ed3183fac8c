// Stand-in for the Wear UI library's WatchViewStub (the library is not served): inflates the layout
// its rectLayout attribute names into itself, then tells its listener.
package android.support.wearable.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dordetix.smartwear.R;

public class WatchViewStub extends FrameLayout {

	public interface OnLayoutInflatedListener {
		void onLayoutInflated(WatchViewStub stub);
	}

	private final int rectLayout;
	private boolean inflated;
	private OnLayoutInflatedListener listener;

	public WatchViewStub(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WatchViewStub);
		rectLayout = a.getResourceId(R.styleable.WatchViewStub_rectLayout, 0);
		a.recycle();
	}

	public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
		this.listener = listener;
		if (inflated) {
			listener.onLayoutInflated(this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A square watch: the rect layout is inflated as soon as the stub itself is.
		LayoutInflater.from(getContext()).inflate(rectLayout, this);
		inflated = true;
		if (listener != null) {
			listener.onLayoutInflated(this);
		}
	}
}
