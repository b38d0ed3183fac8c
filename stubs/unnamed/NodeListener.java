// Stand-in for a Play services listener interface (see DataLayer).
package unnamed;

public interface NodeListener {
	void onPeerConnected(Node peer);
	void onPeerDisconnected(Node peer);
}
