/*
 * Shows GridMenuItem cells in a full-screen popup anchored below a view. At first it shows one row
 * of four, with a "more" bar that expands to every item. setMenuData must come before showMenu,
 * which returns without showing while the data is null or empty. Each showMenu builds a fresh
 * GridMenuAdapter and passes cell taps, with the stored tag, to the listener. The popup closes on
 * a cell tap, on a tap on the dimmed background, or on the menu key. refreshMenu swaps the data
 * and shows the menu again at the remembered anchor.
 */
package cn.evrovik.teacher.view.menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.widget.GridViewPlus;

import java.util.ArrayList;

public class YBTPopUpMenu {
    public YBTOnMenuItemClickListener listener;
    public ArrayList<GridMenuItem> menuData;
    public Object tag;
    public PopupWindow pop_window;
    public View pop_containerView;
    /**
     * Last anchor passed to showMenu, reused when showMenu gets null, as it does from refreshMenu.
     */
    public View menu_aligeView = null;
    public LinearLayout ly_more;
    public LinearLayout ly_background;
    public LinearLayout ly_line;
    public GridViewPlus gv_menu;
    public Context ctx;
    public GridMenuAdapter adp;

    public YBTPopUpMenu() {
    }

    public YBTPopUpMenu(Context context) {
        ctx = context;
        // The views are looked up once here and reused by every showMenu call on this instance.
        pop_containerView = LayoutInflater.from(context).inflate(R.layout.gridmenu, null);
        ly_background = (LinearLayout) pop_containerView.findViewById(R.id.background);
        ly_more = (LinearLayout) pop_containerView.findViewById(R.id.pressmore);
        ly_line = (LinearLayout) pop_containerView.findViewById(R.id.line);
        gv_menu = (GridViewPlus) pop_containerView.findViewById(R.id.gv_menu);
        // The container takes focus so it can receive the menu key handled by LayouOnKeyEvent.
        pop_containerView.setFocusable(true);
        pop_containerView.setFocusableInTouchMode(true);
        pop_containerView.setOnKeyListener(new LayouOnKeyEvent());
    }

    public void setListener(YBTOnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setMenuData(ArrayList<GridMenuItem> data, Object tag_) {
        menuData = data;
        tag = tag_;
    }

    public void showMenu(View aView) {
        if (menuData == null) {
            return;
        }
        if (menuData.size() <= 0) {
            return;
        }
        // A null anchor falls back to the remembered one; if none is remembered, nothing is shown.
        if (aView == null) {
            if (menu_aligeView == null) {
                return;
            }
            aView = menu_aligeView;
        } else {
            menu_aligeView = aView;
        }
        adp = new GridMenuAdapter(menuData, ctx);
        adp.setShowNum(4);
        // The column count matches the visible count: 3 items give 3 columns, and 6 items give 4
        // columns showing 4 cells until "more" is tapped.
        if (menuData.size() < 4) {
            adp.setShowNum(menuData.size());
            gv_menu.setNumColumns(menuData.size());
        } else {
            gv_menu.setNumColumns(4);
        }

        // The window is created once and kept, so later calls show the same instance again.
        if (pop_window == null)
            pop_window = new PopupWindow(pop_containerView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        ly_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_window.dismiss();
            }
        });
        ly_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands to every item and hides the "more" bar and its divider line.
                adp.setShowNum(menuData.size());
                ly_line.setVisibility(View.GONE);
                ly_more.setVisibility(View.GONE);
                adp.notifyDataSetChanged();
            }
        });
        // The "more" bar appears only when there are more than four items.
        if (menuData.size() <= 4) {
            ly_line.setVisibility(View.GONE);
            ly_more.setVisibility(View.GONE);
        } else {
            ly_line.setVisibility(View.VISIBLE);
            ly_more.setVisibility(View.VISIBLE);
        }
        gv_menu.setAdapter(adp);
        ly_more.getBackground().setAlpha(255);
        gv_menu.getBackground().setAlpha(255);
        // 178 of 255 leaves the backdrop about 70 percent opaque, while the grid and the "more"
        // bar stay fully opaque.
        ly_background.getBackground().setAlpha(178);
        adp.notifyDataSetChanged();
        pop_window.update();
        pop_window.setFocusable(true);
        pop_window.setTouchable(true);
        pop_window.setOutsideTouchable(true);
        // An empty background drawable lets the PopupWindow react to outside touches and the back
        // key.
        pop_window.setBackgroundDrawable(new BitmapDrawable());
        pop_window.showAsDropDown(aView, 0, 0);

        gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                if (listener != null) {
                    // menuData is read at tap time, so the position indexes the list that is
                    // current then.
                    listener.onYbtMenuItemClick(position, menuData.get(position), tag);
                }
                pop_window.dismiss();
            }
        });
    }

    public void dismissMenu() {
        if (pop_window != null) {
            pop_window.dismiss();
        }
    }

    public class LayouOnKeyEvent implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_MENU)) {
                if (pop_window.isShowing()) {
                    dismissMenu();
                }
            }
            // Returning false leaves the key event unconsumed.
            return false;
        }
    }

    public void refreshMenu(ArrayList<GridMenuItem> data) {
        if (data == null) {
            return;
        }
        menuData = data;
        showMenu(null);
        if (adp != null) {
            adp.notifyDataSetChanged();
        }
    }
}
