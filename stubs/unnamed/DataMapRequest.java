// Stand-in for the Wearable PutDataMapRequest (see DataLayer).
package unnamed;

import com.google.android.gms.wearable.PutDataRequest;

public class DataMapRequest {

	private final String path;
	private final DataMap dataMap = new DataMap();

	private DataMapRequest(String path) {
		this.path = path;
	}

	/**
	 * Any path is accepted, unlike PutDataMapRequest, which needs a leading slash.
	 */
	public static DataMapRequest create(String path) {
		return new DataMapRequest(path);
	}

	public DataMap getDataMap() {
		return dataMap;
	}

	public PutDataRequest asPutDataRequest() {
		return PutDataRequest.create(path).setData(dataMap.toByteArray());
	}
}
