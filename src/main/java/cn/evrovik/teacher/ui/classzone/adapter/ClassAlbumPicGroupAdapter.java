/*
 * Backs a list of date groups for a class album: each row shows a group's date label, a date
 * checkbox and a grid of pictures driven by a new ClassAlbumBatchPicAdapter that is handed this
 * adapter. In batch mode, selection lives in ids, a list of picture ids, while dateCheckBoxArray
 * maps each group's integer date label to the checkbox currently showing it. Groups are found by
 * that integer label, not by row position, so every groupId parameter expects a getDateLabelInt()
 * value. Calling keepPreviousGroup before the group data is replaced, then notifyDataSetChanged,
 * carries the selection over to the new data. Pressing a picture opens a cover confirmation, a
 * video player or an image preview.
 */
package cn.evrovik.teacher.ui.classzone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.FileBean;
import cn.evrovik.teacher.ui.classzone.activity.AlbumVideoPlayActivity;
import cn.evrovik.teacher.ui.classzone.activity.ClasszonePicConfimActivity;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePicGroup;
import cn.evrovik.teacher.ui.classzone.util.PowerUtil;
import cn.evrovik.teacher.ui.image.previewimage.ImagePreviewActivity;
import cn.evrovik.teacher.view.widget.GridViewPlus;

import java.util.ArrayList;
import java.util.List;

public class ClassAlbumPicGroupAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Row data, one ClasszonePicGroup per row; shared with the caller, which may change it and
     * then call keepPreviousGroup and notifyDataSetChanged.
     */
    List<ClasszonePicGroup> list;
    /**
     * Grid adapters of the rows currently bound; getView swaps a recycled grid's old adapter for
     * its new one, so the list tracks live grids rather than growing on every bind.
     */
    List<ClassAlbumBatchPicAdapter> batchPicAdapterList;
    /**
     * Keyed by date label int, valued by the date checkbox now showing that date; refreshChecked,
     * getView and removeCheck read the checked state from here.
     */
    SparseArray<CheckBox> dateCheckBoxArray;

    private boolean batchOpMode = false;

    /**
     * Parallel arrays filled by intBrowserMenu: entry i of itemIds is the action code for the
     * label at entry i of itemLabels.
     */
    private String[] itemIds;
    private String[] itemLabels;

    /**
     * When true, pressing a picture opens the cover confirmation screen instead of the viewer.
     */
    private boolean is4CoverChg = false;//是否设置封面

    public void setIs4CoverChg(boolean is4CoverChg) {
        this.is4CoverChg = is4CoverChg;
    }

    /**
     * Entering or leaving batch mode drops every selection and date checkbox registration; ids is
     * replaced, so a list obtained earlier from getIds keeps the old selection.
     */
    public void setBatchOpMode(boolean batchOpMode) {
        this.batchOpMode = batchOpMode;
        ids = new ArrayList<Integer>();
        dateCheckBoxArray.clear();
    }

    public boolean isBatchOpMode() {
        return batchOpMode;
    }

    public ClassAlbumPicGroupAdapter(List<ClasszonePicGroup> list, Context context, Handler handler) {
        super();
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.batchPicAdapterList = new ArrayList<>();
        this.dateCheckBoxArray = new SparseArray<CheckBox>();
    }

    private Handler handler;

    /**
     * Selected picture ids; only addCheck appends to it, after checking the id is absent, so each
     * id appears once.
     */
    private List<Integer> ids = new ArrayList<Integer>();

    /**
     * Returns the live selection list, not a copy; later checks and unchecks show up in it.
     */
    public List<Integer> getIds() {
        return ids;
    }

    /**
     * Snapshot of every picture and every selected id, taken by keepPreviousGroup and consumed by
     * the next batch-mode notifyDataSetChanged.
     */
    private List<ClasszonePic> oldPics = new ArrayList<>();
    private List<Integer> oldIds = new ArrayList<>();

    /**
     * Must run before the group data is replaced; oldIds is appended to, not cleared, and is
     * emptied only when notifyDataSetChanged consumes the snapshot.
     */
    public void keepPreviousGroup() {
        oldPics.clear();
        for (ClasszonePicGroup group : list) {
            oldPics.addAll(group.getPics());
        }
        for (Integer id : ids) {
            oldIds.add(id);
        }
    }

    /**
     * In batch mode with a snapshot present, the selection is rebuilt against the new data before
     * the views redraw; an empty snapshot leaves ids as it is.
     */
    @Override
    public void notifyDataSetChanged() {
        if (isBatchOpMode()) {
            if (oldPics.size() > 0) {
                refreshChecked();
                oldIds.clear();
                oldPics.clear();
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Rebuilds ids from scratch: a picture stays selected if its id was selected before, a picture
     * new since the snapshot is selected when its date checkbox is checked, and an old unselected
     * picture stays unselected. Example: old pictures 1 and 2, old selection {1}, new group with
     * pictures 1, 2, 3 and a checked date box gives ids [1, 3].
     */
    private void refreshChecked() {
        ids.clear();
        for (ClasszonePicGroup group : list) {
            int g = group.getDateLabelInt();
            boolean gChecked = false;
            // A date with no registered checkbox counts as unchecked.
            if (dateCheckBoxArray.get(g) != null && dateCheckBoxArray.get(g).isChecked()) {
                gChecked = true;
            }
            int indexP = 0;
            for (ClasszonePic pic : group.getPics()) {
                if (isPreChecked(pic)) {
                    addCheck(g, indexP);
                } else if (!isPreExisted(pic)) {
                    if (gChecked == true) {
                        addCheck(g, indexP);
                    }
                }
                indexP++;
            }
        }
    }

    /**
     * Linear scan of the ids selected at snapshot time; matching is by picture id, not by object.
     */
    private boolean isPreChecked(ClasszonePic pic) {
        boolean isChecked = false;
        for (Integer id : oldIds) {
            if (id == pic.id) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    /**
     * True when a picture with the same id was present at snapshot time, which keeps old
     * unselected pictures from being swept in by a checked date box.
     */
    private boolean isPreExisted(ClasszonePic pic) {
        boolean isExist = false;
        for (ClasszonePic oldPic : oldPics) {
            if (oldPic.id == pic.id) {
                isExist = true;
                break;
            }
        }
        return isExist;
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

    /**
     * Rows are recycled through Holder, so every bound value, checkbox state, visibility and grid
     * adapter is set again on each call.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.classzone_album_pic_group_adapter, null);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.cb_date = (CheckBox) convertView.findViewById(R.id.cb_date);
            holder.gd_classzone_pics = (GridViewPlus) convertView.findViewById(R.id.gd_classzone_pics);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.tv_date.setText(list.get(position).getDateLabel());

        // The checkbox registered for this date may be this very recycled checkbox or another
        // row's, so its state is read before this row's checkbox is set.
        CheckBox temp = dateCheckBoxArray.get(list.get(position).getDateLabelInt());

        // An empty registry, as right after setBatchOpMode, means nothing is checked; otherwise
        // the row copies the registered checkbox, and an unregistered date shows unchecked.
        if (dateCheckBoxArray.size() == 0) {
            holder.cb_date.setChecked(false);
        }else{
            // 1、keep   2、cancel check all image
        	if (temp != null && temp.isChecked()) {
        		holder.cb_date.setChecked(true);
            }else{
            	holder.cb_date.setChecked(false);
            }
        }
        

        if (isBatchOpMode()) {
            holder.cb_date.setVisibility(View.VISIBLE);
        } else {
            holder.cb_date.setVisibility(View.INVISIBLE);
        }

        // A new grid adapter is built per bind and given the date label and this adapter, so
        // picture checks made in the grid go through this adapter's selection state.
        final ClassAlbumBatchPicAdapter picAdapter = new ClassAlbumBatchPicAdapter(context, list.get(position).getDateLabelInt(), ClassAlbumPicGroupAdapter.this);
        picAdapter.setDatas(list.get(position).getPics());
        batchPicAdapterList.remove(holder.gd_classzone_pics.getAdapter());
        holder.gd_classzone_pics.setAdapter(picAdapter);

        batchPicAdapterList.add(picAdapter);

        holder.gd_classzone_pics.setOnItemClickListener(picAdapter);

        // Click handling and registration in dateCheckBoxArray happen only in batch mode, matching
        // the checkbox being visible only then.
        if (isBatchOpMode()) {
            bindEvent(holder, position);
        }


        return convertView;
    }

    private void bindEvent(final Holder holder, final int position) {
        // A recycled row's checkbox is first unregistered from the date it showed before.
        int staleIndex;
        // Loops until none remain because the same checkbox may have been stored under more than
        // one date by earlier binds; without this a date would keep pointing at a checkbox now
        // showing another date.
        while ((staleIndex = dateCheckBoxArray.indexOfValue(holder.cb_date)) >= 0) {
            dateCheckBoxArray.removeAt(staleIndex);
        }
        dateCheckBoxArray.put(list.get(position).getDateLabelInt(), holder.cb_date);
        holder.cb_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked here is the state after the click has toggled the box, so it is the
                // new desired state for the whole date.
                handleCheckByDate(holder.cb_date.isChecked(), list.get(position).getDateLabelInt());
            }
        });
    }

    private final class Holder {
        TextView tv_date;
        CheckBox cb_date;
        GridViewPlus gd_classzone_pics;
    }

    /**
     * groupId is a date label int and position is the picture index inside that group; true when
     * that picture's id is in ids.
     */
    public boolean isChecked(int groupId, int position) {
        return isExisted(groupId, position);
    }

    /**
     * Here position is a date label int, not a row; every picture of that group is selected or
     * cleared.
     */
    public void setDateChecked(int position, boolean isChecked) {
        if (isChecked) {
            addCheck(position);
        } else {
            removeCheck(position);
        }
    }

    /**
     * Redraws after the change so each grid shows the new picture checks.
     */
    private void handleCheckByDate(boolean isChecked, int position) {
        Log.i(getClass().toString(), "handleCheckByDate start with position = " + position + " && isChecked is " + isChecked);
        setDateChecked(position, isChecked);
        notifyDataSetChanged();
    }

    /**
     * True when at least one picture of the group with this date label is selected; false for an
     * unknown date or an empty group.
     */
    private boolean isExisted(int position) {
        boolean isExist = false;
        ClasszonePicGroup group = getClasszonePicGroup(position);
        if (group != null) {
            int length = group.getPics().size();
            for (int p = 0; p < length; p++) {
                if (isExisted(position, p)) {//满足其中一条 则考察原有状态
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * Returns the first group whose date label int equals the argument, or null when none matches;
     * every group lookup in this class goes through here.
     */
    private ClasszonePicGroup getClasszonePicGroup(int position) {
        ClasszonePicGroup tempT = null;
        for (ClasszonePicGroup classzonePicGroup : list) {
            if (classzonePicGroup.getDateLabelInt() == position) {
                tempT = classzonePicGroup;
                break;
            }
        }
        return tempT;
    }

    /**
     * Compares the id of the picture at subPosition with each id in ids; subPosition must be a
     * valid index into that group's pictures.
     */
    private boolean isExisted(int position, int subPosition) {
        Log.i(getClass().toString(), "isExisted start with groupId = " + position + " && position = " + subPosition);
        showIds();
        boolean isExist = false;
        ClasszonePicGroup group = getClasszonePicGroup(position);
        if (group != null) {
            int id = group.getPics().get(subPosition).id;
            Log.i(getClass().toString(), "isExisted newId = " + id);
            for (Integer oldId : ids) {
                Log.i(getClass().toString(), "isExisted id.intValue() = " + oldId.intValue());
                if (id == oldId.intValue()) {
                    isExist = true;
                    break;
                }
            }
        }
        Log.i(getClass().toString(), "isExisted return with " + isExist);
        return isExist;
    }

    /**
     * Selects every picture of the group; addCheck skips ids already present, so repeating this
     * adds nothing.
     */
    private void addCheck(int groupId) {
        Log.i(getClass().toString(), "addCheck start with groupId = " + groupId);
        ClasszonePicGroup group = getClasszonePicGroup(groupId);
        if (group != null) {
            int length = group.getPics().size();
            for (int p = 0; p < length; p++) {
                addCheck(groupId, p);
            }
        }
    }

    /**
     * Toggles one picture and redraws at once.
     */
    public void reviseCheck(int groupId, int pid) {
        if (isChecked(groupId, pid)) {
            removeCheck(groupId, pid);
        } else {
            addCheck(groupId, pid);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the picture's id only when it is not already selected, keeping ids free of duplicates;
     * an unknown date label does nothing.
     */
    public void addCheck(int groupId, int position) {
        Log.i(getClass().toString(), "addCheck start with groupId = " + groupId + " position = " + position);
        /**
         * 1、不存在 考察id是否存在
         * 2、存在 不处理
         */
        if (!isExisted(groupId, position)) {
            ClasszonePicGroup group = getClasszonePicGroup(groupId);
            if (group != null) {
                ids.add(group.getPics().get(position).id);
            }
        }
    }

    /**
     * Clears every picture of the group with this date label, one index at a time.
     */
    private void removeCheck(int position) {
        Log.i(getClass().toString(), "removeCheck start with groupId = " + position);
        /**
         * 1、存在 查看id是否存在
         * 2、存在 则移除
         */
        ClasszonePicGroup group = getClasszonePicGroup(position);
        if (group != null) {
            int length = group.getPics().size();
            for (int p = 0; p < length; p++) {
                removeCheck(position, p);
            }
        }
    }

    /**
     * After removing the id, unchecks the date checkbox once no picture of that group remains
     * selected, so the date box never stays checked over a partly cleared group.
     */
    public void removeCheck(int groupId, int position) {
        Log.i(getClass().toString(), "removeCheck start with groupId = " + groupId + " position = " + position);
        ClasszonePicGroup group = getClasszonePicGroup(groupId);
        if (group != null) {
            // Integer.valueOf makes this remove by value; passing the int itself would remove by
            // index.
            ids.remove(Integer.valueOf(group.getPics().get(position).id));
            if (!isExisted(groupId)) {
                dateCheckBoxArray.get(groupId).setChecked(false);
            }
        }
    }

    /**
     * Logs every selected id, one line each.
     */
    private void showIds() {
        Log.i(getClass().toString(), "showIds start   ");
        for (Integer id : ids) {
            Log.i(getClass().toString(), "showIds with id = " + id);
        }

    }

    /**
     * 完成大图查看功能
     *
     * @param groupId
     * @param position
     * @param requestCode
     */
    private void lookBigPic(int groupId, int position, int requestCode) {
        // Does nothing when the date label matches no group or the group has no picture list.
        ClasszonePicGroup group = getClasszonePicGroup(groupId);
        if (group != null && group.getPics() != null) {
            // Code 8 is the cover change path: context must be an Activity here, since the result
            // returns through startActivityForResult with 8 as request code.
            if (requestCode == 8) {
                ClasszonePic classZoneBean = group.getPics().get(position);
                FileBean bean = classZoneBean.file;
                // The picture's own FileBean is updated with its local path before being sent.
                bean.setPath(classZoneBean.localPath);//将本地图片路径设置给FileBean对象
                Intent intent = new Intent(context, ClasszonePicConfimActivity.class);
                intent.putExtra("fileBean", bean);
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                List<ClasszonePic> pics = group.getPics();
                ClasszonePic p = pics.get(position);
                // A picture whose file type is 4 goes to the video player alone, without a preview
                // list.
                if (p.file != null && p.file.FileType == 4) {
                    Intent intent = new Intent(context, AlbumVideoPlayActivity.class);
                    intent.putExtra("filebean", p.file);
                    context.startActivity(intent);
                    return;
                }
                // Collects file type 1 entries from the group and finds the pressed picture's
                // index among them by file id. Example: pictures image A, a video, image B;
                // pressing B gives list [A, B] and index 1. No match leaves index 0.
                ArrayList<FileBean> imageList = new ArrayList<FileBean>();
                int positi = 0;
                for (ClasszonePic classZoneBean : pics) {
                    FileBean bean = classZoneBean.file;
                    if (bean.getFileType() == 1) {
                        imageList.add(bean);
                        String fid = bean.getFileId();
                        if (!TextUtils.isEmpty(fid)) {
                            if (fid.equals(p.fileId)) {
                                positi = imageList.size() - 1;
                            }
                        }
                    }
                }
                // A group with no file type 1 entries opens nothing.
                if (imageList.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(context, ImagePreviewActivity.class);
                intent.putExtra(ImagePreviewActivity.POSITION, positi);
                intent.putExtra(ImagePreviewActivity.IMAGE_LIST, imageList);
                context.startActivity(intent);


            }


        }
    }

    /**
     * 空间相册列表项事件方法
     *
     * @param groupId  day
     * @param position
     */
    public void onPressItem(int groupId, int position) {
        // Chooses the request code for lookBigPic: 8 for the cover change path, 100 for plain
        // viewing.
        if (is4CoverChg) {
            lookBigPic(groupId, position, 8);
        } else {
            lookBigPic(groupId, position, 100);//非设置封面时 显示大图
        }
    }

    /**
     * 初始化浏览图片操作菜单项
     */
    private void intBrowserMenu() {
        // Action codes paired by position with the labels below.
        String forwardToChat = "101";//转发至聊天
        String forwardToNotice = "102";//转发至公告
        String saveToPhone = "104";//保存至手机
        String delete = "105";//删除
        String collect = "203";//收藏
        // When PowerUtil.isTeacher() is true, five actions including forward to notice and delete;
        // otherwise three, forward to chat, collect and save to phone.
        if (PowerUtil.isTeacher()) {
            String ids = forwardToChat + "," + forwardToNotice + "," + collect + "," + saveToPhone + "," + delete;
            String names = "转发到聊天" + "," + "转发到公告" + "," + "收藏" + "," + "保存到手机" + "," + "删除";
            itemIds = ids.split(",");
            itemLabels = names.split(",");
        } else {
            String ids = forwardToChat + "," + collect + "," + saveToPhone;
            String names = "转发到聊天" + "," + "收藏" + "," + "保存到手机";
            itemIds = ids.split(",");
            itemLabels = names.split(",");
        }
    }
}
