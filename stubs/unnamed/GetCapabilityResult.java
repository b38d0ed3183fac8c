// Stand-in for the capability query's result (see DataLayer).
package unnamed;

import java.util.Set;

public class GetCapabilityResult {

	private final Set<Node> nodes;

	GetCapabilityResult(Set<Node> nodes) {
		this.nodes = nodes;
	}

	/**
	 * Play services nests these under getCapability().
	 */
	public Set<Node> getNodes() {
		return nodes;
	}
}
