// Stand-in for the Play services API client (see DataLayer): belongs to the phone node when built
// from a WearableListenerService, to the watch node otherwise.
package unnamed;

import java.util.List;

public class GoogleApiClient {

	final String nodeId;
	private final List<ConnectionCallbacks> callbacks;
	private boolean connected;

	GoogleApiClient(String nodeId, List<ConnectionCallbacks> callbacks) {
		this.nodeId = nodeId;
		this.callbacks = callbacks;
	}

	public void connect() {
		// True at once; Play services reports connected only after onConnected.
		connected = true;
		for (final ConnectionCallbacks c : callbacks) {
			DataLayer.post(() -> {
				if (connected) {
					c.onConnected(null);
				}
			});
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
