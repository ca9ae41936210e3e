/*
 * Lists picture groups, one row per date, each with a date label, a date check box and a nested
 * grid driven by a fresh ClassAlbumBatchPicAdapter. In batch mode the selected pictures are held
 * as picture ids in ids, shared by every grid, and dateCheckBoxArray maps each date number to the
 * box currently showing that date. Ticking a date box selects or clears its whole group. The child
 * grids call isChecked, addCheck, removeCheck, reviseCheck and onPressItem. To keep the selection
 * across a data reload, call keepPreviousGroup before the group list is changed, then
 * notifyDataSetChanged rebuilds ids from the snapshot.
 */
package cn.evrovik.teacher.classzone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.ImagePreviewActivity;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.activity.ClasszonePicConfimActivity;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.classzone.entity.ClasszonePicGroup;
import cn.evrovik.teacher.classzone.util.PowerUtil;
import cn.evrovik.teacher.view.widget.GridViewPlus;

import java.util.ArrayList;
import java.util.List;

public class ClassAlbumPicGroupAdapter extends BaseAdapter {
	List<ClasszonePicGroup> list;
	private Context context;
	private LayoutInflater inflater;
	private Handler handler;
	private boolean batchOpMode = false;
	/**
	 * Decides what tapping a picture opens: the single-picture confirm screen (request code 8)
	 * when true, or the full preview (request code 100) when false.
	 */
	private boolean is4CoverChg = false;

	/**
	 * Child adapters currently attached to grids; an entry is dropped when its grid is rebound to
	 * a new child.
	 */
	List<ClassAlbumBatchPicAdapter> batchPicAdapterList;
	/**
	 * Keyed by a group's date label number; holds the CheckBox view bound for that date in batch
	 * mode.
	 */
	SparseArray<CheckBox> dateCheckBoxArray;
	/**
	 * Selected pictures stored by picture id rather than position, so a selection can be matched
	 * again after the groups are rebuilt; addCheck keeps entries unique.
	 */
	private List<Integer> ids = new ArrayList<Integer>();
	/**
	 * Snapshot of every picture present before a reload, used to tell new pictures from existing
	 * ones.
	 */
	private List<ClasszonePic> oldPics = new ArrayList<ClasszonePic>();
	/**
	 * Snapshot of the ids selected before a reload; cleared only by notifyDataSetChanged in batch
	 * mode.
	 */
	private List<Integer> oldIds = new ArrayList<Integer>();

	public void setIs4CoverChg(boolean is4CoverChg) {
		this.is4CoverChg = is4CoverChg;
	}

	public void setBatchOpMode(boolean batchOpMode) {
		this.batchOpMode = batchOpMode;
		// A new list is assigned rather than the old one cleared, so a list obtained earlier from
		// getIds keeps its contents.
		ids = new ArrayList<Integer>();
		// With the map empty, getView shows every date box unchecked until rows are bound again.
		dateCheckBoxArray.clear();
	}
	public boolean isBatchOpMode() {
		return batchOpMode;
	}
	public ClassAlbumPicGroupAdapter(List<ClasszonePicGroup> list,Context context,Handler handler){
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		batchPicAdapterList = new ArrayList<ClassAlbumBatchPicAdapter>();
		dateCheckBoxArray = new SparseArray<CheckBox>();
	}

	public List<Integer> getIds() {
		// Returns the live list, so later check changes show through it until setBatchOpMode
		// replaces it.
		return ids;
	}

	/**
	 * Copies the current pictures and selected ids; oldIds is appended to, not cleared, and is
	 * emptied by notifyDataSetChanged.
	 */
	public void keepPreviousGroup(){
		oldPics.clear();
		for(ClasszonePicGroup previous : list){
			oldPics.addAll(previous.getPics());
		}
		for(Integer id : ids){
			oldIds.add(id);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// The restore runs once per snapshot because both snapshot lists are cleared afterwards;
		// outside batch mode the snapshot is kept.
		if(isBatchOpMode() && oldPics.size()>0) {
			refreshChecked();
			oldIds.clear();
			oldPics.clear();
		}
		super.notifyDataSetChanged();
	}

	private void refreshChecked() {
		// Rebuilds the selection from scratch. For example, picture 7 that was selected stays
		// selected, and picture 9 that existed unselected stays unselected even under a ticked
		// date. A new picture 12 under a ticked date becomes selected.
		ids.clear();
		for (ClasszonePicGroup current : list) {
			boolean dateSelected = false;
			// The date box is looked up by label and may be null when that row was never bound in
			// batch mode, which counts as unticked.
			int dateLabel = current.getDateLabelInt();
			if (dateCheckBoxArray.get(dateLabel) != null && dateCheckBoxArray.get(dateLabel).isChecked()) {
				dateSelected = true;
			}
			// Counts within the group in getPics order, the same indexing addCheck uses to look
			// the picture up.
			int position = 0;
			for (ClasszonePic pic : current.getPics()) {
				if (isPreChecked(pic)) {
					//try to keep the previous checked status
					addCheck(dateLabel,position);
				} else if(!isPreExisted(pic)) {
					//maybe the first time to set checked status
					if (dateSelected) addCheck(dateLabel, position);
				}
				position++;
			}
		}
	}

	private boolean isPreChecked(ClasszonePic pic) {
		boolean isSelected = false;
		for (int id : oldIds) {
			if (id == pic.id) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}

	private boolean isPreExisted(ClasszonePic pic) {
		boolean is = false;
		for (ClasszonePic old : oldPics) {
			if (old.id == pic.id) {
				is = true;
				break;
			}
		}
		return is;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(null == convertView){
			holder = new Holder();
			convertView = inflater.inflate(R.layout.classzone_album_pic_group_adapter, null);
			holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
			holder.cb_date = (CheckBox) convertView.findViewById(R.id.cb_date);
			holder.gd_classzone_pics = (GridViewPlus)convertView.findViewById(R.id.gd_classzone_pics);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		holder.tv_date.setText(list.get(position).getDateLabel());
		CheckBox dateCh = dateCheckBoxArray.get(list.get(position).getDateLabelInt());
		// An empty map, for example right after setBatchOpMode, unticks every box. Otherwise the
		// row mirrors the box registered for its date.
		if(dateCheckBoxArray.size()==0){
			holder.cb_date.setChecked(false);
		}else{
			if(dateCh!=null && dateCh.isChecked()){
				holder.cb_date.setChecked(true);
			}else{
				holder.cb_date.setChecked(false);
			}
		}
		if(isBatchOpMode()){
			holder.cb_date.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the box's space, so the date text does not shift
			// when batch mode toggles.
			holder.cb_date.setVisibility(View.INVISIBLE);
		}
		ClassAlbumBatchPicAdapter adapter = new ClassAlbumBatchPicAdapter(context, list.get(position).getDateLabelInt(), this);
		adapter.setDatas(list.get(position).getPics());
		// Drops the grid's previous child from the tracking list; on a fresh row getAdapter
		// returns null and nothing is removed.
		batchPicAdapterList.remove(holder.gd_classzone_pics.getAdapter());
		holder.gd_classzone_pics.setAdapter(adapter);
		batchPicAdapterList.add(adapter);
		holder.gd_classzone_pics.setOnItemClickListener(adapter);
		// The date box is registered and wired only in batch mode, since outside it the box is
		// invisible.
		if(isBatchOpMode()){
			bindEvent(holder,position);
		}
		return convertView;
	}

	private void bindEvent(final Holder holder, final int position) {
		// Registers this row's box under its date label, replacing any box bound earlier for the
		// same date. A recycled box is first unregistered from any date it was bound to before.
		// This happens only in batch mode.
		int staleIndex;
		while ((staleIndex = dateCheckBoxArray.indexOfValue(holder.cb_date)) >= 0) {
			dateCheckBoxArray.removeAt(staleIndex);
		}
		dateCheckBoxArray.put(list.get(position).getDateLabelInt(),holder.cb_date);
		holder.cb_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reads the box after the click has toggled it, so the value passed is the new
				// state.
				handleCheckByDate(holder.cb_date.isChecked(),list.get(position).getDateLabelInt());
			}
		});
	}

	public boolean isChecked(int groupId,int position){
		return isExisted(groupId,position);
	}

	/**
	 * groupId here is a date label number; selecting or clearing applies to every picture of that
	 * group.
	 */
	public void setDateChecked(int groupId,boolean dateChecked){
		if(dateChecked)
			addCheck(groupId);
		else
			removeCheck(groupId);
	}

	private void handleCheckByDate(boolean isChecked, int groupId) {
		Log.i(getClass().toString(),"handleCheckByDate start with position = "+groupId+ " && isChecked is "+isChecked);
		setDateChecked(groupId,isChecked);
		// Rebinding every row lets every grid redraw its overlays and every date box re-read its
		// state.
		notifyDataSetChanged();
	}

	/**
	 * True when at least one picture of the group is in ids; removeCheck uses it to decide whether
	 * to untick the date box.
	 */
	private boolean isExisted(int groupId) {
		boolean isExisted = false;
		ClasszonePicGroup group = getClasszonePicGroup(groupId);
		if(group!=null) {
			int count = group.getPics().size();
			for (int i = 0; i < count; i++) {
				if (isExisted(groupId, i)) {
					isExisted = true;
					break;
				}
			}
		}
		return isExisted;
	}

	/**
	 * Linear search returning the first group with that date number, or null when none matches.
	 */
	private ClasszonePicGroup getClasszonePicGroup(int groupId){
		ClasszonePicGroup group = null;
		for(ClasszonePicGroup pics:list){
			if(pics.getDateLabelInt()==groupId){
				group = pics;
				break;
			}
		}
		return group;
	}

	/**
	 * Maps the position to the group's picture and compares its id against every selected id;
	 * position must be within the group's picture list.
	 */
	private boolean isExisted(int groupId,int position) {
		Log.i(getClass().toString(),"isExisted start with groupId = "+groupId+ " && position = "+position);
		showIds();
		boolean isExisted = false;
		ClasszonePicGroup group = getClasszonePicGroup(groupId);
		if(group!=null){
			ClasszonePic pic = group.getPics().get(position);
			int newId = pic.id;
			Log.i(getClass().toString(),"isExisted newId = "+newId);
			for(Integer id:ids){
				Log.i(getClass().toString(),"isExisted id.intValue() = "+id.intValue());
				if(newId == id.intValue()){
					isExisted =true;
					break;
				}
			}
		}
		Log.i(getClass().toString(),"isExisted return with "+isExisted);
		return isExisted;
	}

	private void addCheck(int groupId){
		Log.i(getClass().toString(),"addCheck start with groupId = "+groupId);
		ClasszonePicGroup group = getClasszonePicGroup(groupId);
		if(group!=null) {
			int count = group.getPics().size();
			for (int i = 0; i < count; i++) {
				addCheck(groupId,i);
			}
		}
	}

	/**
	 * Toggles one picture and then rebinds, so its overlay and its date box reflect the new state.
	 */
	public void reviseCheck(int groupId,int position){
		if(isChecked(groupId, position)){
			removeCheck(groupId,position);
		}else{
			addCheck(groupId,position);
		}
		notifyDataSetChanged();
	}

	public void addCheck(int groupId,int position) {
		Log.i(getClass().toString(),"addCheck start with groupId = "+groupId+ " position = "+position);
		// The existence check keeps each picture id in ids at most once.
		if(!isExisted(groupId,position)){
			ClasszonePicGroup group = getClasszonePicGroup(groupId);
			if(group!=null) {
				ClasszonePic pic = group.getPics().get(position);
				ids.add(pic.id);
			}
		}
	}

	private void removeCheck(int groupId){
		Log.i(getClass().toString(),"removeCheck start with groupId = "+groupId);
		ClasszonePicGroup group = getClasszonePicGroup(groupId);
		if(group!=null) {
			int count = group.getPics().size();
			for (int i = 0; i < count; i++) {
				removeCheck(groupId,i);
			}
		}
	}

	public void removeCheck(int groupId,int position) {
		Log.i(getClass().toString(),"removeCheck start with groupId = "+groupId+ " position = "+position);
		ClasszonePicGroup group = getClasszonePicGroup(groupId);
		if(group!=null) {
			ClasszonePic pic = group.getPics().get(position);
			// Boxing with Integer.valueOf makes Java choose List.remove(Object), which removes the
			// matching id value.
			ids.remove(Integer.valueOf(pic.id));//must note remove by position.
			// After the last selected picture of a date is cleared, that date's box is unticked.
			if(!isExisted(groupId)){
				dateCheckBoxArray.get(groupId).setChecked(false);
			}
		}
	}

	private void showIds(){
		Log.i(getClass().toString(),"showIds start   ");
		for(Integer id:ids){
			Log.i(getClass().toString(),"showIds with id = "+id);
		}
	}

	private void lookBigPic(int groupId, int position,int requestCode) {
		ClasszonePicGroup group = getClasszonePicGroup(groupId);
		if(group!=null&&group.getPics()!=null){
			// Request code 8 sends just the tapped picture to the confirm screen. Any other code
			// sends every picture of the group to the preview with the tapped index as the start
			// position.
			if(requestCode==8){
				ClasszonePic pic = group.getPics().get(position);
				FileBean fileBean = new FileBean();
				fileBean.setFileId(pic.file_id);
				fileBean.setCreateId(String.valueOf(pic.creator_id));
				fileBean.setPath(pic.localPath);
				Intent it = new Intent(context,ClasszonePicConfimActivity.class);
				// The context is cast to Activity here, so this adapter must be built with an
				// Activity for taps to open a screen.
				it.putExtra("fileBean", fileBean);
				((Activity)context).startActivityForResult(it, requestCode);
			}else {
				Intent intent = new Intent(context, ImagePreviewActivity.class);
				ArrayList<FileBean> files = new ArrayList<FileBean>();
				for (ClasszonePic pic : group.getPics()) {
					FileBean fileBean = new FileBean();
					fileBean.setFileId(pic.file_id);
					fileBean.setCreateId(String.valueOf(pic.creator_id));
					fileBean.setPath(pic.localPath);
					files.add(fileBean);
				}
				intent.putExtra(ImagePreviewActivity.IMAGE_LIST, files);
				intent.putExtra(ImagePreviewActivity.POSITION, position);
				((Activity) context).startActivityForResult(intent, requestCode);
				((Activity) context).overridePendingTransition(R.anim.zoom_enter, 0);
			}
		}
	}

	public void onPressItem(int groupId,int position) {
		if(is4CoverChg){
			// The request code reaches the hosting Activity's onActivityResult, where 8 and 100
			// tell the two screens apart.
			lookBigPic(groupId, position,8);
		}else{
			lookBigPic(groupId, position,100);
		}

	}

    private String[] itemIds;
    private String[] itemLabels;
    /**
     * Fills two parallel arrays whose entries pair index by index: five for teachers and three for
     * everyone else.
     */
    private void intBrowserMenu() {
        if (PowerUtil.isTeacher()) {
            itemIds = "101,102,203,104,105".split(",");
            itemLabels = "转发到聊天,转发到公告,收藏,保存到手机,删除".split(",");
        } else {
            itemIds = "101,203,104".split(",");
            itemLabels = "转发到聊天,收藏,保存到手机".split(",");
        }
    }

	private final class Holder{
	   private TextView tv_date;
	   private CheckBox cb_date;
	   private GridViewPlus gd_classzone_pics;
	}
}
