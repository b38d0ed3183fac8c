// Stand-in for a Play services pending result (see DataLayer): the in-process layer has the result at
// once; await returns it, and a callback gets it on the main looper.
package unnamed;

public class PendingResult<R> {

	private final R result;

	PendingResult(R result) {
		this.result = result;
	}

	public R await() {
		// Allowed on main thread, unlike Play services.
		return result;
	}

	public void setResultCallback(final ResultCallback<R> callback) {
		DataLayer.post(() -> callback.onResult(result));
	}
}
