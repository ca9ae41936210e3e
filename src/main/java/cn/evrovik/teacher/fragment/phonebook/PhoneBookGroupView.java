/*
 * Builds one row view for a grouped phone-book list from a PhoneBookGroupBean, choosing a concrete
 * subclass by the bean's itemType. getInstance is the entry point: it picks or reuses an instance,
 * then calls init, which runs the subclass's initView to inflate rootView and fill it. Callers
 * then take the row from getRootView. Subclasses share mCtx, mInflater and groupItem, which the
 * constructors set, and each must assign rootView inside initView. The static convertView is
 * shared across all instances and is set only by the three-argument constructor.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean.GroupItemType;

public abstract class PhoneBookGroupView {

	protected Context mCtx;
	protected LayoutInflater mInflater;
	protected PhoneBookGroupBean groupItem;
	protected View rootView;
	private PhoneBookGroupItemClickListener listener;
	/**
	 * Static, so one value is shared by every instance; getInstance reads its tag to find a GROUP
	 * view to hand back instead of building a new one.
	 */
	private static View convertView;
	
	public PhoneBookGroupView(Context ctx,PhoneBookGroupBean groupItem){
		this.mCtx = ctx;
		this.groupItem = groupItem;
		this.mInflater = LayoutInflater.from(ctx);
	}
	
	public PhoneBookGroupView(Context ctx,PhoneBookGroupBean groupItem,View convertView){
		this.mCtx = ctx;
		this.groupItem = groupItem;
		this.mInflater = LayoutInflater.from(ctx);
		PhoneBookGroupView.convertView=convertView;
	}	
	
	public void setOnGroupClickListener(PhoneBookGroupItemClickListener listener){
		this.listener = listener;
	}
	
	/**
	 * Returns null when itemType matches none of the six listed types, and init is then skipped; a
	 * null itemType also ends with null.
	 */
	public static PhoneBookGroupView getInstance(Context ctx,PhoneBookGroupBean groupItem){
		PhoneBookGroupView rview = null;
		GroupItemType gtype = groupItem.itemType;
		if(gtype==GroupItemType.GROUP){
			// Reuse the group view held in the shared convertView's tag when available
			if (convertView!=null && convertView.getTag() instanceof PhoneBookGroupView_Group){
				Log.i("chopin","PhoneBookGroupView_Group2");
				 // The reused object keeps the groupItem it was built with, and init below still
				 // runs on it, inflating a fresh rootView.
				 rview =(PhoneBookGroupView_Group) convertView.getTag();
			}else{
				rview = new PhoneBookGroupView_Group(ctx, groupItem);
				Log.i("chopin","PhoneBookGroupView_Group1");
			}
		}else if(gtype == GroupItemType.MATE){
			rview = new PhoneBookGroupView_Mate(ctx, groupItem);
		}else if(gtype == GroupItemType.TEACHER){
			rview = new PhoneBookGroupView_Teacher(ctx, groupItem);
		}else if(gtype == GroupItemType.QUN){
			rview = new PhoneBookGroupView_Qun(ctx, groupItem);
		}else if(gtype == GroupItemType.SECTION){
			rview = new PhoneBookGroupView_Section(ctx, groupItem);
		}else if(gtype == GroupItemType.CUSMOB){
			rview = new PhoneBookGroupView_Cus(ctx, groupItem);
		}
		// rootView stays null until initView sets it, so getRootView is only useful after this
		// call.
		if(rview!=null)
			rview.init();
		return rview;
	}
	
	public View getRootView(){
		return this.rootView;
	}
	
	private void init(){
		initView();
	}
	
	public  abstract void initView();
	
	public abstract void destroyView();
}
