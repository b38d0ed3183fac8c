// Stand-in for a buffer of Wearable data events (see DataLayer).
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent> {

	private final List<DataEvent> events;

	DataEventBuffer(DataEvent... events) {
		this.events = Arrays.asList(events);
	}

	@Override
	public Iterator<DataEvent> iterator() {
		return events.iterator();
	}

	/**
	 * Empty here; Play services' buffer frees its data.
	 */
	public void close() {
	}
}
