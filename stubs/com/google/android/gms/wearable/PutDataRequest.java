// Stand-in for the Wearable PutDataRequest (see unnamed.DataLayer).
package com.google.android.gms.wearable;

public class PutDataRequest {

	private final String path;
	private byte[] data = new byte[0];

	private PutDataRequest(String path) {
		this.path = path;
	}

	/**
	 * Any path is accepted here, unlike Wearable, which rejects one without a leading slash.
	 */
	public static PutDataRequest create(String path) {
		return new PutDataRequest(path);
	}

	public PutDataRequest setData(byte[] data) {
		this.data = data;
		return this;
	}

	public String getPath() {
		return path;
	}

	public byte[] getData() {
		return data;
	}
}
