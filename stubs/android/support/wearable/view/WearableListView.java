// Stand-in for the Wear UI library's WearableListView (the library is not served): a vertical list of
// the adapter's rows; the first row starts at the centre, and a tap on a row goes to the click
// listener.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.WearableListClickListener;
import unnamed.WearableListItemHolder;

public class WearableListView extends LinearLayout {

	/** A row told whether it is at the list's centre. */
	public interface OnCenterProximityListener {

		void onCenterPosition(boolean animate);

		void onNonCenterPosition(boolean animate);
	}

	public abstract static class Adapter {
		public abstract WearableListItemHolder onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(WearableListItemHolder holder, int position);

		public abstract int getItemCount();
	}

	private WearableListClickListener clickListener;

	public WearableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setClickListener(WearableListClickListener listener) {
		clickListener = listener;
	}

	public void setAdapter(Adapter adapter) {
		removeAllViews();
		// Every row is created and bound at once with view type 0, and is never recycled or
		// scrolled, unlike the library's RecyclerView-based list.
		for (int i = 0; i < adapter.getItemCount(); i++) {
			final WearableListItemHolder holder = adapter.onCreateViewHolder(this, 0);
			adapter.onBindViewHolder(holder, i);
			holder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onClick(holder);
					}
				}
			});
			if (holder.itemView instanceof OnCenterProximityListener) {
				if (i == 0) {
					((OnCenterProximityListener) holder.itemView).onCenterPosition(false);
				} else {
					((OnCenterProximityListener) holder.itemView).onNonCenterPosition(false);
				}
			}
			addView(holder.itemView);
		}
	}
}
