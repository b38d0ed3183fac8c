// Stand-in for a Play services listener interface (see DataLayer).
package unnamed;

public interface ResultCallback<R> {
	void onResult(R result);
}
