package com.lanvifen.view;

/**
 * This interface is responsible for creating menu for each item in list.
 */
public interface SwipeMenuCreator {
    /**
     * Called to fill the menu for one list item.
     */
    void create(SwipeMenu menu);
}
