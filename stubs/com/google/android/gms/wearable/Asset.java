// Stand-in for the Wearable Asset (see unnamed.DataLayer): here an asset carries its bytes.
package com.google.android.gms.wearable;

public class Asset {

	private final byte[] data;

	private Asset(byte[] data) {
		this.data = data;
	}

	public static Asset createFromBytes(byte[] data) {
		return new Asset(data);
	}

	public byte[] getData() {
		return data;
	}
}
