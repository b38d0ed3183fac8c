// Stand-in for the Wear UI library's WearableListView.ViewHolder (the library is not served).
package unnamed;

import android.view.View;

public class WearableListItemHolder {

	public final View itemView;

	public WearableListItemHolder(View itemView) {
		this.itemView = itemView;
	}
}
