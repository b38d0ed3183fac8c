// Stand-in for the Wearable DataMap (see DataLayer): a map that round-trips through bytes with the
// value types the app puts (boolean, Asset).
package unnamed;

import com.google.android.gms.wearable.Asset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataMap {

	private static final int BOOLEAN = 1;
	private static final int ASSET = 2;

	private final Map<String, Object> values = new LinkedHashMap<>();

	public void putBoolean(String key, boolean value) {
		values.put(key, value);
	}

	public void putAsset(String key, Asset asset) {
		values.put(key, asset);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public Asset getAsset(String key) {
		// A boolean here throws ClassCastException; Play services' DataMap logs and returns null.
		return (Asset) values.get(key);
	}

	/**
	 * Uses its own count-prefixed encoding, not Play services' format; only Boolean and Asset
	 * values fit.
	 */
	public byte[] toByteArray() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeInt(values.size());
			for (Map.Entry<String, Object> entry : values.entrySet()) {
				out.writeUTF(entry.getKey());
				if (entry.getValue() instanceof Boolean) {
					out.writeByte(BOOLEAN);
					out.writeBoolean((Boolean) entry.getValue());
				} else {
					byte[] data = ((Asset) entry.getValue()).getData();
					out.writeByte(ASSET);
					out.writeInt(data.length);
					out.write(data);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	public static DataMap fromByteArray(byte[] bytes) {
		DataMap map = new DataMap();
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				String key = in.readUTF();
				if (in.readByte() == BOOLEAN) {
					map.putBoolean(key, in.readBoolean());
				} else {
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					map.putAsset(key, Asset.createFromBytes(data));
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Not a DataMap", e);
		}
		return map;
	}
}
