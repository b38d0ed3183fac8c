// Stand-in for the Wear UI library's WearableListView.ClickListener (the library is not served).
package unnamed;

public interface WearableListClickListener {

	void onClick(WearableListItemHolder holder);

	void onTopEmptyRegionClick();
}
