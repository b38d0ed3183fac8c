// Stand-in for a Wearable node (see DataLayer): both in-process nodes are nearby.
package unnamed;

public class Node {

	private final String id;

	Node(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public boolean isNearby() {
		// Always true here, unlike Play services.
		return true;
	}
}
