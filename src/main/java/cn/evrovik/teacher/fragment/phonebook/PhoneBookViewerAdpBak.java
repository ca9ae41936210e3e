/*
 * Turns a flat list of phone-book groups into list rows, giving a header row plus a nested-list
 * row for class groups and another such pair for unit groups, each pair only when it has groups.
 * initData fills datas from g_group; getView inflates one shared layout per row and shows either
 * the header or an expandable list backed by a PhoneBookViewerSubAdp. Sub-adapters are given this
 * adapter and contentdatas, and counts they report through notifyItemCount go on to the listener
 * set with setSelectListener.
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
import cn.evrovik.teacher.activity.notice.SendNoticeAdp2;
import cn.evrovik.teacher.activity.qunchat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.view.widget.ExpendListViewPlus;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookViewerAdpBak extends BaseAdapter implements ISelectItem {
    private LayoutInflater inflater;
    private Context ctx;
    public int Status = 0;
    /**
     * Level-one rows in display order, replaced by initData; getCount, getItem and getView read
     * from it.
     */
    public ArrayList<SendNoticeAdp2.PhoneBookLevelOne> datas;
    public List<PhoneBookItemBean> selectedItems;

    public List<String> contentItemListIds;
    /**
     * Member list searched by isContentThis and passed to every sub-adapter; null is allowed and
     * makes isContentThis return false.
     */
    public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas;
    public List<PhoneBookGroupBean> g_group;

    /**
     * Listener for forwarded counts; counts are silently dropped while it is null.
     */
    private ISelectItem selectListener = null;

    public PhoneBookViewerAdpBak(Context ctx, int mScreentWidth, YBT_GetQunMemberResult.QunMemberResultStruct contentdatas,List<PhoneBookGroupBean> g_group) {
        this.inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.contentdatas = contentdatas;
        // Without a supplied list, UserMethod.getPhoneBookClone() is used, so initData always has
        // a list reference to iterate.
        if(g_group == null) {
            this.g_group = UserMethod.getPhoneBookClone();
        }else {
            this.g_group = g_group;
        }

        initData();
    }

    /**
     * Rebuilds datas with two passes over g_group, one collecting class groups and one collecting
     * unit groups, keeping input order inside each. Other group types never appear. Example: no
     * class groups and three unit groups give two rows, the unit header and a unit list of three;
     * an empty g_group gives no rows at all, so getCount returns 0.
     */
    public void initData() {
        // The old list is cleared before being replaced, which also empties it for any holder of
        // the old reference.
        if(datas != null){
            datas.clear();
            datas = null;
        }
        datas = new ArrayList<SendNoticeAdp2.PhoneBookLevelOne>();
        List<PhoneBookGroupBean> gr = new ArrayList<PhoneBookGroupBean>();
        for(PhoneBookGroupBean g:g_group) {
            if(g.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
                gr.add(g);
            }
        }
        SendNoticeAdp2.PhoneBookLevelOne sectionItem = null;
        // The class pair is emitted only when there is at least one class group.
        if(gr.size()>0) {
            sectionItem = new SendNoticeAdp2.PhoneBookLevelOne();
            sectionItem.type =1;
            sectionItem.section_name = "班级成员";
            datas.add(sectionItem);

            sectionItem = new SendNoticeAdp2.PhoneBookLevelOne();
            sectionItem.type =0;
            sectionItem.data_type = PhoneBookGroup_table.GROUP_CLASS;
            sectionItem.item_data = gr;
            datas.add(sectionItem);
        }
        gr = new ArrayList<PhoneBookGroupBean>();
        for(PhoneBookGroupBean g:g_group) {
            if(g.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
                gr.add(g);
            }
        }
        // Same rule for units: the header and list rows are added only when the unit pass found
        // something.
        if(gr.size()>0) {
            sectionItem = new SendNoticeAdp2.PhoneBookLevelOne();
            sectionItem.type =1;
            sectionItem.section_name = "行政机构";
            datas.add(sectionItem);

            sectionItem = new SendNoticeAdp2.PhoneBookLevelOne();
            sectionItem.type =0;

            sectionItem.data_type = PhoneBookGroup_table.GROUP_UNIT;
            sectionItem.item_data = gr;
            datas.add(sectionItem);
        }

    }

    @Override
    public Object getItem(int arg0) {
        return datas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Position doubles as id, consistent with hasStableIds returning false.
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
     * Binds a row via the view holder and, by the row's type, makes one of the section header,
     * fixed item or nested list visible and hides the other two.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneBookTreeHolder holder = null;
        // On a fresh view the children are found once and stored in the tag; recycled views reuse
        // that holder.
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

        SendNoticeAdp2.PhoneBookLevelOne itemLevel1 = (SendNoticeAdp2.PhoneBookLevelOne) getItem(position);
        // All three parts get an explicit visibility in each branch, because a recycled view may
        // still show whatever the previous row needed.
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
            // Expands groups flagged Expand by their index in item_data; setSubLevel runs first so
            // the list has its adapter before expandGroup is called.
            for(int i=0;i<itemLevel1.item_data.size();i++){
                PhoneBookGroupBean itemData = itemLevel1.item_data.get(i);
                if (itemData.Expand) {
                    holder.item_list.expandGroup(i);
                }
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
     * Prepares a nested-list row. A sub-adapter is created once per holder and reused, with its
     * group list and logo replaced each time. GROUP_CLASS rows get the class logo and anything
     * else gets the unit logo, and setAdapter runs on every bind so the list shows the new groups.
     */
    public void setSubLevel(PhoneBookTreeHolder holder,SendNoticeAdp2.PhoneBookLevelOne itemLevel1){
        if (holder.list_adp == null) {

            holder.list_adp = new PhoneBookViewerSubAdp(ctx, PhoneBookViewerAdpBak.this,  this.contentdatas);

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
     * Scans contentdatas.memberDatas in order and returns true at the first member whose accountId
     * equals id. Returns false when contentdatas or its member list is null, or nothing matches.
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
