/*
 * Maps a child and group position to indicator text and scroll position.
 */
package com.elnolix.cloudlibrary.ui.widget.quickscroll;

public interface Scrollable {
	String getIndicatorForPosition(int childposition, int groupposition);

	int getScrollPosition(int childposition, int groupposition);
}
