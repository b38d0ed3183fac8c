// Stand-in for a Play services listener interface (see DataLayer).
package unnamed;

public interface OnConnectionFailedListener {
	void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
}
