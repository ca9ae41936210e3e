// Stand-in for ActionBarSherlock: an options menu, backed by the platform android.view.Menu.
package com.actionbarsherlock.view;

public class Menu {
    private final android.view.Menu menu;

    public Menu(android.view.Menu menu) {
        this.menu = menu;
    }

    public MenuItem add(CharSequence title) {
        return new MenuItem(menu.add(title));
    }
}
