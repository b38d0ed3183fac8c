/*
 * Once the watch layout is inflated, hands the list view to VolumeLevelActivity and gives it a
 * WearableListAdapter built from the activity's titles and icon ids. It then makes the activity
 * the list's click listener. Titles and icons must share length and order, because the adapter
 * indexes both by row position.
 */
package unnamed;

import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.VolumeLevelActivity;

public class VolumeLevelLayoutInflatedListener implements WatchViewStub.OnLayoutInflatedListener {

	private final VolumeLevelActivity activity;

	public VolumeLevelLayoutInflatedListener(VolumeLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutInflated(WatchViewStub stub) {
		WearableListView listView = VolumeLevelActivity.setListView(activity, (WearableListView) stub.findViewById(R.id.list));
		listView.setAdapter(VolumeLevelActivity.setAdapter(activity, new WearableListAdapter(activity,
				VolumeLevelActivity.getTitles(activity), VolumeLevelActivity.getIconResIds())));
		listView.setClickListener(activity);
	}
}
