// Stand-in for the Wearable MessageApi (see DataLayer).
package unnamed;

public class MessageApi {

	public static class SendMessageResult {
		private final boolean success;

		SendMessageResult(boolean success) {
			this.success = success;
		}

		public boolean isSuccess() {
			return success;
		}
	}

	public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
		// Success means delivered; Play services' success means only that the message was queued.
		return new PendingResult<>(new SendMessageResult(DataLayer.deliverMessage(client.nodeId, nodeId, path, data)));
	}

	public void addListener(GoogleApiClient client, MessageListener listener) {
		DataLayer.addListener(client.nodeId, listener);
	}

	public void removeListener(GoogleApiClient client, MessageListener listener) {
		DataLayer.removeListener(client.nodeId, listener);
	}
}
