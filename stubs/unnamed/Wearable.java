// Stand-in for the Wearable API entry point (see DataLayer).
package unnamed;

public final class Wearable {

	public static final Object API = new Object();
	public static final MessageApi MessageApi = new MessageApi();
	public static final DataApi DataApi = new DataApi();
	public static final NodeApi NodeApi = new NodeApi();
	public static final CapabilityApi CapabilityApi = new CapabilityApi();

	private Wearable() {
	}
}
