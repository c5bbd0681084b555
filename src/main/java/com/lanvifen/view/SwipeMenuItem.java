/*
 * Plain settable holder of one menu button's look; SwipeMenuListView's Row reads background, icon,
 * title and width from it to build a TextView.
 */
package com.lanvifen.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: background, icon, width in px and title.
 */
public class SwipeMenuItem {
    private Drawable background;
    /**
     * Drawable resource id drawn above the title; 0 draws no icon.
     */
    private int icon;
    /**
     * Used as the button's layout width in pixels; the default 0 gives a zero-width button.
     */
    private int width;
    private String title;

    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
