// Stand-in for the Wearable NodeApi (see DataLayer).
package unnamed;

public class NodeApi {

	public void addListener(GoogleApiClient client, NodeListener listener) {
		DataLayer.addListener(client.nodeId, listener);
	}

	public void removeListener(GoogleApiClient client, NodeListener listener) {
		DataLayer.removeListener(client.nodeId, listener);
	}
}
