// Stand-in for a Play services listener interface (see DataLayer).
package unnamed;

public interface DataListener {
	void onDataChanged(DataEventBuffer dataEvents);
}
