// Stand-in for a Play services listener interface (see DataLayer).
package unnamed;

public interface ConnectionCallbacks {
	void onConnected(android.os.Bundle connectionHint);
	void onConnectionSuspended(int cause);
}
