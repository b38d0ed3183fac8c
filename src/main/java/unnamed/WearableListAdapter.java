/*
 * Supplies WearableListView rows from two parallel arrays, labels and icon resource ids. The row
 * count is the label count, so icons needs at least as many entries or binding a row throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordetix.smartwear.R;

/**
 * Rows of a WearableListView: label and icon of each position, the row tagged with its position.
 */
public class WearableListAdapter extends WearableListView.Adapter {

	private final LayoutInflater inflater;
	private final String[] labels;
	private final int[] icons;

	public WearableListAdapter(Context context, String[] labels, int[] icons) {
		this.inflater = LayoutInflater.from(context);
		this.labels = labels;
		this.icons = icons;
	}

	@Override
	public WearableListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the list view adds the row itself.
		return new WearableListItemHolder(inflater.inflate(R.layout.list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(WearableListItemHolder holder, int position) {
		((ImageView) holder.itemView.findViewById(R.id.image)).setImageResource(icons[position]);
		((TextView) holder.itemView.findViewById(R.id.name)).setText(labels[position]);
		// Stores the position on the row view, boxed as an Integer, so code that holds only the
		// clicked view can read the position back.
		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		return labels.length;
	}
}
