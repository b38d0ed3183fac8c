// Stand-in for a received Wearable message (see DataLayer).
package unnamed;

/**
 * Unlike Wearable's MessageEvent interface, this class has no getRequestId.
 */
public class MessageEvent {

	private final String sourceNodeId;
	private final String path;
	private final byte[] data;

	MessageEvent(String sourceNodeId, String path, byte[] data) {
		this.sourceNodeId = sourceNodeId;
		this.path = path;
		this.data = data;
	}

	public String getSourceNodeId() {
		return sourceNodeId;
	}

	public String getPath() {
		return path;
	}

	public byte[] getData() {
		return data;
	}
}
