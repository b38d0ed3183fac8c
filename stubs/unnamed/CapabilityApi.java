// Stand-in for the Wearable CapabilityApi (see DataLayer): the other node has the capability while it
// is there.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class CapabilityApi {

	/**
	 * Ignores capability and nodeFilter, which Play services honours.
	 */
	public PendingResult<GetCapabilityResult> getCapability(GoogleApiClient client, String capability, int nodeFilter) {
		Set<Node> nodes = new HashSet<>();
		String other = DataLayer.otherNode(client.nodeId);
		if (DataLayer.isThere(other)) {
			nodes.add(new Node(other));
		}
		return new PendingResult<>(new GetCapabilityResult(nodes));
	}
}
