// Stand-in for the Wear UI library's WearableListView.OnCenterProximityListener (the library is not
// served): a row told whether it is at the list's centre.
package unnamed;

public interface aae {

	void onCenterPosition(boolean animate);

	void onNonCenterPosition(boolean animate);
}
