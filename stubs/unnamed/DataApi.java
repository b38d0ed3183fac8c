// Stand-in for the Wearable DataApi (see DataLayer).
package unnamed;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PutDataRequest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DataApi {

	public static class DataItemResult {
		private final DataItem item;

		DataItemResult(DataItem item) {
			this.item = item;
		}

		public boolean isSuccess() {
			return item != null;
		}

		public DataItem getDataItem() {
			return item;
		}
	}

	public static class GetFdForAssetResult {
		private final byte[] data;

		GetFdForAssetResult(byte[] data) {
			this.data = data;
		}

		public InputStream getInputStream() {
			return data == null ? null : new ByteArrayInputStream(data);
		}
	}

	public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
		// Delivery to the other node is scheduled even when the bytes are unchanged; Play services
		// reports only real changes.
		return new PendingResult<>(new DataItemResult(DataLayer.putItem(client.nodeId, request.getPath(), request.getData())));
	}

	public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset) {
		return new PendingResult<>(new GetFdForAssetResult(asset.getData()));
	}

	public void addListener(GoogleApiClient client, DataListener listener) {
		DataLayer.addListener(client.nodeId, listener);
	}

	public void removeListener(GoogleApiClient client, DataListener listener) {
		DataLayer.removeListener(client.nodeId, listener);
	}
}
