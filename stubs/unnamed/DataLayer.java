// Stand-in for the Wearable data layer (Google Play services): the real one talks over private IPC to
// the Play services app and a paired device. Here both nodes live in one process: the phone (clients
// built from a WearableListenerService) and the watch (every other client).
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.wearable.WearableListenerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataLayer {

	public static final String PHONE_NODE = "phone-node-1";
	public static final String WATCH_NODE = "watch-node-1";

	private static WearableListenerService phoneService;
	private static final Map<String, List<Object>> listeners = new HashMap<>();
	/** An item's bytes take this long to reach the other node; messages arrive at once. */
	public static final long ITEM_TRANSFER_MILLIS = 1000;

	private DataLayer() {
	}

	/** Forgets the phone's service and every listener: a test's fresh start. */
	public static synchronized void reset() {
		phoneService = null;
		listeners.clear();
	}

	/** Posts work to the main looper, as the real layer delivers its callbacks. */
	static void post(Runnable work) {
		new Handler(Looper.getMainLooper()).post(work);
	}

	public static synchronized void serviceCreated(WearableListenerService service) {
		phoneService = service;
		tellWatchOfPhone(true);
	}

	public static synchronized void serviceDestroyed(WearableListenerService service) {
		if (phoneService == service) {
			phoneService = null;
			tellWatchOfPhone(false);
		}
	}

	private static void tellWatchOfPhone(boolean connected) {
		final Node phone = new Node(PHONE_NODE);
		for (Object l : listenersOf(WATCH_NODE)) {
			if (l instanceof NodeListener) {
				post(() -> {
					if (connected) {
						((NodeListener) l).onPeerConnected(phone);
					} else {
						((NodeListener) l).onPeerDisconnected(phone);
					}
				});
			}
		}
	}

	static synchronized boolean isThere(String nodeId) {
		// The watch node is always there, so a message to it never fails, whereas Play services
		// needs a connected peer.
		return WATCH_NODE.equals(nodeId) || (PHONE_NODE.equals(nodeId) && phoneService != null);
	}

	static String otherNode(String nodeId) {
		return PHONE_NODE.equals(nodeId) ? WATCH_NODE : PHONE_NODE;
	}

	private static List<Object> registered(String nodeId) {
		return listeners.computeIfAbsent(nodeId, id -> new ArrayList<>());
	}

	static synchronized List<Object> listenersOf(String nodeId) {
		return new ArrayList<>(registered(nodeId));
	}

	static synchronized void addListener(String nodeId, Object listener) {
		if (!registered(nodeId).contains(listener)) {
			registered(nodeId).add(listener);
		}
	}

	static synchronized void removeListener(String nodeId, Object listener) {
		registered(nodeId).remove(listener);
	}

	/** Delivers a message to the node's listener service and listeners; false when the node isn't there. */
	static synchronized boolean deliverMessage(String from, String to, String path, byte[] data) {
		if (!isThere(to)) {
			return false;
		}
		final MessageEvent event = new MessageEvent(from, path, data);
		if (PHONE_NODE.equals(to)) {
			final WearableListenerService service = phoneService;
			// Runs the service callback on the main looper; Play services runs
			// WearableListenerService callbacks on a background thread.
			post(() -> service.onMessageReceived(event));
		}
		for (Object l : listenersOf(to)) {
			if (l instanceof MessageListener) {
				post(() -> ((MessageListener) l).onMessageReceived(event));
			}
		}
		return true;
	}

	/** Tells the other node's data listeners and service, once the item has travelled, that it changed. */
	static DataItem putItem(String from, String path, byte[] data) {
		final DataItem item = new DataItem(from, path, data);
		final String to = otherNode(from);
		new Handler(Looper.getMainLooper()).postDelayed(() -> deliverItem(to, item), ITEM_TRANSFER_MILLIS);
		return item;
	}

	private static void deliverItem(String to, DataItem item) {
		WearableListenerService service;
		synchronized (DataLayer.class) {
			service = PHONE_NODE.equals(to) ? phoneService : null;
		}
		if (service != null) {
			// Also on the main looper, not a background thread as in Play services.
			service.onDataChanged(new DataEventBuffer(new DataEvent(DataEvent.TYPE_CHANGED, item)));
		}
		for (Object l : listenersOf(to)) {
			if (l instanceof DataListener) {
				((DataListener) l).onDataChanged(new DataEventBuffer(new DataEvent(DataEvent.TYPE_CHANGED, item)));
			}
		}
	}
}
