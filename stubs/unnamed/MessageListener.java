// Stand-in for a Play services listener interface (see DataLayer).
package unnamed;

public interface MessageListener {
	void onMessageReceived(MessageEvent messageEvent);
}
