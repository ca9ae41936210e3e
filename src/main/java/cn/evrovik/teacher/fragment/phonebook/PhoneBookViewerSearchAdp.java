/*
 * Turns an ordered list of search-result entries into list rows by grouping runs of consecutive
 * entries that share an item type. A run of SECTION entries becomes a header row, a run of GROUP
 * entries a class-logo nested list and a run of MATE entries a unit-logo nested list. getView
 * shows each row through one shared layout and opens every group in a nested list. Sub-adapters
 * are given this adapter and contentdatas, and counts they report through notifyItemCount reach
 * the listener set with setSelectListener.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.activity.notice.ISelectItem;
import cn.evrovik.teacher.activity.notice.SendNoticeAdp2Search;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.view.widget.ExpendListViewPlus;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookViewerSearchAdp extends BaseAdapter implements ISelectItem {
    public int Status = 0;
    /**
     * Rows in display order, one per run of same-typed entries; rebuilt by initData.
     */
    public ArrayList<SendNoticeAdp2Search.PhoneBookLevelOne> datas;
    public List<PhoneBookItemBean> selectedItems;

    public List<String> contentItemListIds;
    /**
     * Members searched by isContentThis and passed to each sub-adapter; may be null.
     */
    public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas;
    public List<PhoneBookGroupBean> g_group;

    /**
     * Listener for forwarded counts; while null, notifyItemCount does nothing.
     */
    private ISelectItem selectListener = null;
    private LayoutInflater inflater;
    private Context ctx;

    public PhoneBookViewerSearchAdp(Context ctx, int mScreentWidth, YBT_GetQunMemberResult.QunMemberResultStruct contentdatas, List<PhoneBookGroupBean> g_group) {
        this.inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.contentdatas = contentdatas;
        // If no list is given, UserMethod.getPhoneBookClone() supplies one, so initData has
        // something to walk.
        if(g_group == null) {
            this.g_group = UserMethod.getPhoneBookClone();
        }else {
            this.g_group = g_group;
        }
        initData();
    }

    /**
     * Walks g_group once, collecting consecutive entries of the same itemType in gr and emitting a
     * row whenever the type changes, plus a final row for the last run. Example: [SECTION A, GROUP
     * g1, GROUP g2, MATE m1] gives a header named A, then a GROUP_CLASS list of g1 and g2, then a
     * GROUP_UNIT list of m1, three rows in all.
     */
    public void initData() {
        if(datas != null){
            datas.clear();
            datas = null;
        }
        datas = new ArrayList<SendNoticeAdp2Search.PhoneBookLevelOne>();
        // Starts as SECTION so a leading run of SECTION entries is collected without emitting a
        // row first.
        PhoneBookGroupBean.GroupItemType lasttype = PhoneBookGroupBean.GroupItemType.SECTION;
        List<PhoneBookGroupBean> gr = new ArrayList<PhoneBookGroupBean>();
        SendNoticeAdp2Search.PhoneBookLevelOne sectionItem = null;
        // Holds the name of the most recent SECTION entry; it is updated before the type check, so
        // a header row built from several SECTION entries in a row takes the last one's name.
        String lastname = null;
        for(PhoneBookGroupBean g:g_group) {
            if(g.itemType == PhoneBookGroupBean.GroupItemType.SECTION) {
                lastname = g.getunitName();
            }
            // Same type as the current run: the entry just extends it.
            if(g.itemType == lasttype) {
                gr.add(g);
            }else{
                // item type changed: flush the collected run
                sectionItem = new SendNoticeAdp2Search.PhoneBookLevelOne();
                // The row describes the run being closed, so it is typed from lasttype, not from
                // the entry that ended the run.
                if(lasttype == PhoneBookGroupBean.GroupItemType.SECTION) {
                    sectionItem.type =1;
                    sectionItem.section_name = lastname;
                }else if(lasttype == PhoneBookGroupBean.GroupItemType.GROUP) {
                    sectionItem.type =0;
                    sectionItem.data_type = PhoneBookGroup_table.GROUP_CLASS;
                }else if(lasttype == PhoneBookGroupBean.GroupItemType.MATE) {
                    sectionItem.type =0;
                    sectionItem.data_type = PhoneBookGroup_table.GROUP_UNIT;
                }
                // The run is copied into the row's own list because gr is cleared and reused for
                // the next run; without the copy, rows would lose their entries.
                sectionItem.item_data.clear();
                sectionItem.item_data.addAll(gr);
                datas.add(sectionItem);

                gr.clear();
                gr.add(g);//save current one
                //update type
                lasttype = g.itemType;
            }
        }
        // The loop only emits on a type change, so the final run is still in gr and must be
        // emitted here; an empty g_group leaves gr empty and datas with no rows.
        if(gr.size()>0) {
            // flush the remaining run
            sectionItem = new SendNoticeAdp2Search.PhoneBookLevelOne();
            if(lasttype == PhoneBookGroupBean.GroupItemType.SECTION) {
                sectionItem.type =1;
                sectionItem.section_name = lastname;
            }else if(lasttype == PhoneBookGroupBean.GroupItemType.GROUP) {
                sectionItem.type =0;
                sectionItem.data_type = PhoneBookGroup_table.GROUP_CLASS;
            }else if(lasttype == PhoneBookGroupBean.GroupItemType.MATE) {
                sectionItem.type =0;
                sectionItem.data_type = PhoneBookGroup_table.GROUP_UNIT;
            }
            sectionItem.item_data.clear();
            sectionItem.item_data.addAll(gr);
            datas.add(sectionItem);

            gr.clear();
        }

    }

    @Override
    public Object getItem(int arg0) {
        return datas.get(arg0);
    }

    /**
     * Row position serves as the id, so hasStableIds returns false.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getCount() {
        return (datas == null ? 0 : datas.size());
    }

    /**
     * Binds a row through the view holder and makes one of its three parts visible by row type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneBookTreeHolder holder = null;
        // New view: its children are looked up once and kept in the tag for reuse when the view is
        // recycled.
        if (convertView == null) {
            holder = new PhoneBookTreeHolder();

            convertView = inflater.inflate(R.layout.pb_item_tree, null);
            holder.section_layout = (LinearLayout) convertView.findViewById(R.id.section);
            holder.item_list = (ExpendListViewPlus) convertView.findViewById(R.id.itemList);
            holder.section_name = (TextView) convertView.findViewById(R.id.section_name);
            holder.qun_layout = (LinearLayout) convertView.findViewById(R.id.item);
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);

            convertView.setTag(holder);
        } else {
            holder = (PhoneBookTreeHolder) convertView.getTag();
        }

        SendNoticeAdp2Search.PhoneBookLevelOne itemLevel1 = (SendNoticeAdp2Search.PhoneBookLevelOne) getItem(position);
        // Each branch sets every part's visibility, since a recycled view may still show another
        // row's parts.
        if(itemLevel1.type ==1){
            holder.section_layout.setVisibility(View.VISIBLE);
            holder.item_list.setVisibility(View.GONE);
            holder.qun_layout.setVisibility(View.GONE);
            holder.section_name.setText(itemLevel1.section_name);
        }else if(itemLevel1.type ==2){
            holder.qun_layout.setVisibility(View.VISIBLE);
            holder.item_list.setVisibility(View.GONE);
            holder.section_layout.setVisibility(View.GONE);
            holder.item_name.setText("群聊");
        }else if(itemLevel1.type ==3){
            holder.qun_layout.setVisibility(View.VISIBLE);
            holder.item_list.setVisibility(View.GONE);
            holder.section_layout.setVisibility(View.GONE);
            holder.item_name.setText("我的好友");
        }else {
            holder.item_list.setVisibility(View.VISIBLE);
            holder.section_layout.setVisibility(View.GONE);
            holder.qun_layout.setVisibility(View.GONE);

            setSubLevel(holder, itemLevel1);

            // Every group in a nested list is opened, whatever its Expand flag, so search results
            // show their members directly.
            for(int i=0;i<itemLevel1.item_data.size();i++){
                holder.item_list.expandGroup(i);
            }
        }
        return convertView;
    }

    public class PhoneBookTreeHolder{
        public LinearLayout section_layout;
        public LinearLayout qun_layout;
        public ExpendListViewPlus item_list;
        public TextView section_name;
        public TextView item_name;
        public PhoneBookViewerSubAdp list_adp;
    }

    /**
     * Binds a nested-list row: one sub-adapter per holder, created on first use and then reused,
     * with its group list and logo replaced for this row. GROUP_CLASS rows get the class logo and
     * all others the unit logo, and setAdapter runs on every bind so the list shows the replaced
     * groups.
     */
    public void setSubLevel(PhoneBookTreeHolder holder,SendNoticeAdp2Search.PhoneBookLevelOne itemLevel1){
        if (holder.list_adp == null) {
            holder.list_adp = new PhoneBookViewerSubAdp(ctx, PhoneBookViewerSearchAdp.this,  this.contentdatas);
        }
        holder.list_adp.group = itemLevel1.item_data;
        if(itemLevel1.data_type == PhoneBookGroup_table.GROUP_CLASS) {
            holder.list_adp.logo_res_id = R.drawable.pb_class;
        }else {
            holder.list_adp.logo_res_id = R.drawable.pb_unit;
        }
        holder.item_list.setAdapter(holder.list_adp);
    }

    @Override
    public void notifyItemCount(int count) {
        if(selectListener != null){
            selectListener.notifyItemCount(count);
        }
    }

    /**
     * Compares id with each member's accountId in order and returns true at the first match.
     * Returns false when there is no member data or no member matches.
     */
    public boolean isContentThis(String id) {
        if(this.contentdatas == null || this.contentdatas.memberDatas == null) return false;
        for(int i=0;i<this.contentdatas.memberDatas.size();i++){
            if(this.contentdatas.memberDatas.get(i).accountId.equals(id)){
                return true;
            }
        }
        return false;
    }

    public ISelectItem getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(ISelectItem selectListener) {
        this.selectListener = selectListener;
    }


}
