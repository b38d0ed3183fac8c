/*
 * After the command layout inflates, stores and fills the command list and sends its taps to
 * CommandActivity. It then gives the activity a new SharePagerAdapter on its fragment manager, and
 * calls initViews last, once the list and pager adapter are in place.
 */
package unnamed;

import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;

import com.dordetix.smartwear.R;
import com.dordetix.smartwear.view.CommandActivity;

public class CommandLayoutListener implements WatchViewStub.OnLayoutInflatedListener {

	private final CommandActivity activity;

	public CommandLayoutListener(CommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutInflated(WatchViewStub stub) {
		WearableListView listView = CommandActivity.setListView(activity, (WearableListView) stub.findViewById(R.id.list));
		listView.setAdapter(CommandActivity.getAdapter(activity));
		listView.setClickListener(activity);
		CommandActivity.setPagerAdapter(activity, new SharePagerAdapter(activity.getFragmentManager()));
		CommandActivity.initViews(activity);
	}
}
