// Stand-in for a Wearable data item (see DataLayer): its URI is wear://<node>/<path>.
package unnamed;

import android.net.Uri;

public class DataItem {

	private final Uri uri;
	private final byte[] data;

	DataItem(String nodeId, String path, byte[] data) {
		this.uri = new Uri.Builder().scheme("wear").authority(nodeId).path(path).build();
		this.data = data;
	}

	public Uri getUri() {
		return uri;
	}

	public byte[] getData() {
		return data;
	}
}
