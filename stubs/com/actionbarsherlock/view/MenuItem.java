// Stand-in for ActionBarSherlock: a menu item, backed by the platform android.view.MenuItem.
package com.actionbarsherlock.view;

public class MenuItem {
    public static final int SHOW_AS_ACTION_ALWAYS = android.view.MenuItem.SHOW_AS_ACTION_ALWAYS;

    private final android.view.MenuItem item;

    public MenuItem(android.view.MenuItem item) {
        this.item = item;
    }

    public MenuItem setIcon(int iconRes) {
        item.setIcon(iconRes);
        return this;
    }

    public void setShowAsAction(int actionEnum) {
        item.setShowAsAction(actionEnum);
    }

    public int getItemId() {
        return item.getItemId();
    }
}
