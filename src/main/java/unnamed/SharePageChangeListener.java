/*
 * Keeps CommandActivity's page indicator in step with the pager by highlighting the newly selected
 * position.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.dordetix.smartwear.view.CommandActivity;

public class SharePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final CommandActivity activity;

	public SharePageChangeListener(CommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		CommandActivity.highlightIndicator(activity, position);
	}
}
