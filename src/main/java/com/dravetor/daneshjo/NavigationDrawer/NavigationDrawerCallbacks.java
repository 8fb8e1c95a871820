package com.dravetor.daneshjo.NavigationDrawer;

/**
 * Callbacks interface that all activities using this fragment must implement.
 */
public interface NavigationDrawerCallbacks {
	/**
	 * Called when an item in the navigation drawer is selected.
	 */
	void onItemSelected(int position);
}
