/*
 * Passes a capability query's result to BaseActivity.onCapabilityResult together with the activity
 * that asked, which it holds until the result arrives.
 */
package unnamed;

import com.dordetix.smartwear.view.BaseActivity;

/**
 * Hands the capability query's answer to the activity that asked.
 */
public class CapabilityResultCallback implements ResultCallback<GetCapabilityResult> {

	private final BaseActivity activity;

	public CapabilityResultCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(GetCapabilityResult result) {
		BaseActivity.onCapabilityResult(activity, result);
	}
}
