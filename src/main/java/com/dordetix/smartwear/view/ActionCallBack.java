/*
 * Callback through which a page's action button hands its request code to its screen.
 */
package com.dordetix.smartwear.view;

/**
 * Implemented by the screens whose pager pages carry action buttons.
 */
public interface ActionCallBack {

	void onActionCallback(int requestCode);
}
