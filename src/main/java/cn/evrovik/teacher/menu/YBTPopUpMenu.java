/*
 * Full-screen popup that lays out menu items in a grid over a dimmed background. Call it in this
 * order: construct with a Context, setMenuData, optionally setListener, then showMenu with an
 * anchor view. Up to 4 items show at first, and a "more" row expands the grid to all items.
 * Tapping an item notifies the listener and closes the popup; tapping the background or pressing
 * the MENU key also closes it. The anchor is remembered so refreshMenu can show the popup again at
 * the same place.
 */
package cn.evrovik.teacher.menu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.view.widget.GridViewPlus;

import java.util.ArrayList;

public class YBTPopUpMenu {
	
	public PopupWindow pop_window;
	public Context ctx;
	public LinearLayout ly_background;
	public LinearLayout ly_more;
	public LinearLayout ly_line;
	public GridViewPlus gv_menu;
	
	public ArrayList<GridMenuItem> menuData;
	
	public GridMenuAdapter adp;
	public View pop_containerView;
	
	public YBTOnMenuItemClickListener listener;
	public View menu_aligeView = null;
	public Object tag;
	
	/**
	 * Leaves every view field null, so showMenu works only after the Context constructor.
	 */
	public YBTPopUpMenu(){
		
	}
	public YBTPopUpMenu(Context ctx){
		this.ctx = ctx;
		pop_containerView = LayoutInflater.from(ctx).inflate(R.layout.gridmenu, null);
        ly_background = (LinearLayout) pop_containerView.findViewById(R.id.background);
		ly_more = (LinearLayout) pop_containerView.findViewById(R.id.pressmore);
		ly_line = (LinearLayout) pop_containerView.findViewById(R.id.line);
		gv_menu = (GridViewPlus) pop_containerView.findViewById(R.id.gv_menu);
		
		pop_containerView.setFocusable(true);
		pop_containerView.setFocusableInTouchMode(true);		
		// The container view must be focusable to receive key events for the MENU-key listener.
		pop_containerView.setOnKeyListener(new LayouOnKeyEvent());
	}
	
	public void setListener(YBTOnMenuItemClickListener listener){
		this.listener = listener;
	}
	
	public void setMenuData(ArrayList<GridMenuItem> data,Object tag){
		 this.menuData = data;
		 this.tag = tag;
	}
	
	public void showMenu(View view){
		// A null or empty list shows nothing and leaves the previous anchor and popup untouched.
		if(menuData == null || menuData.size() <= 0){
			return ;
		}else{
			
			// A null view reuses the last anchor; with no remembered anchor nothing is shown.
			if(view == null){
				if(menu_aligeView == null){
					return ;
				}else{
					view = menu_aligeView;
				}
			}else{
				menu_aligeView = view;
			}
			
			// A fresh adapter is built each time, so any earlier "more" expansion is reset. With 3
			// items the grid gets 3 columns and a cap of 3; with 7 items it gets 4 columns showing
			// 4 items.
			adp = new GridMenuAdapter(menuData,ctx);
            adp.setShowNum(4);
            
            if (menuData.size() < 4){
            	adp.setShowNum(menuData.size());
                gv_menu.setNumColumns(menuData.size());
            }else{
                gv_menu.setNumColumns(4);
            }
            
            // The popup is created once and reused by every later showMenu.
            if(pop_window == null){
            	pop_window = new PopupWindow(pop_containerView, ViewGroup.LayoutParams.MATCH_PARENT, 
            			ViewGroup.LayoutParams.MATCH_PARENT);
            }
            
			ly_background.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pop_window.dismiss();
				}
			});
			
			ly_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Raising the cap to the full list size shows every item; for example, 7 items
					// become two rows under 4 columns. The "more" row then hides itself.
					adp.setShowNum(menuData.size());
					ly_line.setVisibility(View.GONE);
					ly_more.setVisibility(View.GONE);
					adp.notifyDataSetChanged();
				}
			});
            
			// With 4 or fewer items everything already fits, so the "more" row and its divider are
			// hidden.
			if(menuData.size() <= 4){
		        ly_line.setVisibility(View.GONE);
		        ly_more.setVisibility(View.GONE);
			}else{
		        ly_line.setVisibility(View.VISIBLE);
		        ly_more.setVisibility(View.VISIBLE);
			}
			
	        gv_menu.setAdapter(adp);	
	        
	        ly_more.getBackground().setAlpha(255);
	        gv_menu.getBackground().setAlpha(255);
            // An alpha of 178 out of 255 makes the background roughly 70% opaque, while the menu
            // parts stay fully opaque.
            ly_background.getBackground().setAlpha(178);
            
            adp.notifyDataSetChanged();
            pop_window.update();
			pop_window.setFocusable(true);
			pop_window.setTouchable(true);
			pop_window.setOutsideTouchable(true);
			// PopupWindow needs a non-null background drawable to close on outside touches and the
			// Back key.
			pop_window.setBackgroundDrawable(new BitmapDrawable());
			pop_window.showAsDropDown(view, 0,0);
			
			// The position indexes menuData directly, because the grid shows the first items of
			// that list in order.
			gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View arg1,
						int position, long id) {
					
					if(listener != null){
						listener.onYbtMenuItemClick(position, menuData.get(position),tag);
					}
					pop_window.dismiss();
				}
				
			});
			
		}
	}
	
	public void dismissMenu(){
		if(pop_window != null){
			pop_window.dismiss();
		}
	}
	
	/**
	 * A null list is ignored. Otherwise the menu is shown again at the remembered anchor with the
	 * new data.
	 */
	public void refreshMenu(ArrayList<GridMenuItem> data){
		if(data != null){
			menuData = data;
			 showMenu(null);
			if(adp != null){
				adp.notifyDataSetChanged();
			}
		}
	}
	
    public class LayouOnKeyEvent implements View.OnKeyListener{

        /**
         * It returns false so the key event still reaches other handlers.
         */
        public boolean onKey(View view, int keyCode, KeyEvent event) {
        	if(event.getAction() == KeyEvent.ACTION_DOWN){
                if(keyCode == KeyEvent.KEYCODE_MENU){
                	
                	// pop_window exists here, because the container view can only receive keys
                	// once showMenu has displayed it in that popup.
                	if(pop_window.isShowing()){
                		dismissMenu();
                	}
                }
        	}
        	
            return false;
        }
    }
    	
}
