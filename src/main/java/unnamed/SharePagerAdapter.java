/*
 * Feeds a ViewPager with platform fragments from an in-memory list. The pager's add and remove
 * calls are batched into one FragmentTransaction per update pass: instantiateItem and destroyItem
 * open it when first needed. finishUpdate commits it and runs it at once, so fragment views exist
 * before the pager matches them in isViewFromObject.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of android.app.Fragment, added to the pager as it asks for them.
 */
public class SharePagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private final List<Fragment> fragments = new ArrayList<>();
	private FragmentTransaction transaction;

	public SharePagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void addFragment(Fragment fragment) {
		fragments.add(fragment);
	}

	/**
	 * Only the list is cleared; the pager sees the change only through notifyDataSetChanged, which
	 * this doesn't call.
	 */
	public void clearFragments() {
		fragments.clear();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		// The fragment is placed inside the pager itself, by the container's id.
		transaction.add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		transaction.remove((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// The commit is allowed even after the activity has saved its state; the field is
			// cleared so the next pass opens a new transaction.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches a view only once its fragment has created that view.
		return ((Fragment) object).getView() == view;
	}
}
