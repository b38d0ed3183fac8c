// Stand-in for GoogleApiClient.Builder (see DataLayer).
package unnamed;

import android.content.Context;

import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClientBuilder {

	private final Context context;
	private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

	public GoogleApiClientBuilder(Context context) {
		this.context = context;
	}

	/**
	 * The api is ignored; every client reaches all Wearable APIs.
	 */
	public GoogleApiClientBuilder addApi(Object api) {
		return this;
	}

	public GoogleApiClientBuilder addConnectionCallbacks(ConnectionCallbacks callback) {
		callbacks.add(callback);
		return this;
	}

	public GoogleApiClientBuilder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
		// The in-process layer never fails to connect.
		return this;
	}

	public GoogleApiClient build() {
		boolean phone = context instanceof WearableListenerService;
		return new GoogleApiClient(phone ? DataLayer.PHONE_NODE : DataLayer.WATCH_NODE, callbacks);
	}
}
