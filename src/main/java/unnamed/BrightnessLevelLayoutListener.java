/*
 * Once the brightness level layout inflates, finds its list and stores it in
 * BrightnessLevelActivity. It also stores a new adapter there, built from the activity's labels
 * and icon resources, and sends row taps to the activity.
 */
package unnamed;

import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.BrightnessLevelActivity;

public class BrightnessLevelLayoutListener implements WatchViewStub.OnLayoutInflatedListener {

	private final BrightnessLevelActivity activity;

	public BrightnessLevelLayoutListener(BrightnessLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutInflated(WatchViewStub stub) {
		WearableListView listView = BrightnessLevelActivity.setListView(activity, (WearableListView) stub.findViewById(R.id.list));
		listView.setAdapter(BrightnessLevelActivity.setAdapter(activity, new WearableListAdapter(activity,
				BrightnessLevelActivity.getLabels(activity), BrightnessLevelActivity.getIconResources())));
		listView.setClickListener(activity);
	}
}
