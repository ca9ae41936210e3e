// Stand-in for ActionBarSherlock: a FragmentActivity whose options menu and action bar are passed
// through the Sherlock types to the platform ones.
package com.actionbarsherlock.app;

import androidx.fragment.app.FragmentActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class SherlockFragmentActivity extends FragmentActivity {
    private ActionBar actionBar;

    public ActionBar getSupportActionBar() {
        if (actionBar == null) {
            actionBar = new ActionBar(getActionBar());
        }
        return actionBar;
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        boolean show = onCreateOptionsMenu(new Menu(menu));
        return super.onCreateOptionsMenu(menu) | show;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return onOptionsItemSelected(new MenuItem(item)) || super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
