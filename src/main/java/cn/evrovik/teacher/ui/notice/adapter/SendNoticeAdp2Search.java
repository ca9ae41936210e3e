/*
 * Builds the top-level rows of a phone-book picker from a flat list of groups, and keeps selection
 * in step across three levels: section headers, groups and group members. initData folds each run
 * of consecutive same-type groups into one PhoneBookLevelOne row. getView shows a row either as a
 * section header or as a nested expandable list backed by a PhoneBookSubAdapter2. That nested
 * adapter is handed this adapter and the handler, so notifyItemCount deltas and itemSelectChange
 * messages update the total and the header flags, while section checkbox clicks go through
 * setSectionSelectChange. The groups in g_group, their members' selectFlag values and
 * selectItemCount are shared mutable state that every one of these paths reads and writes.
 */
package cn.evrovik.teacher.ui.notice.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.bean.PhoneBookGroupBean;
import cn.evrovik.teacher.bean.PhoneBookGroupBean.GroupItemType;
import cn.evrovik.teacher.db.PhoneBookGroup_table;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.interfaces.ISelectItem;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;
import cn.evrovik.teacher.view.widget.ExpendListViewPlus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ISelectItem itself, so it can be handed out as a listener while forwarding running
 * totals to its own selectListener.
 */
public class SendNoticeAdp2Search extends BaseAdapter implements ISelectItem {
    private final static String TAG = "SendNoticeAdp2Search";
    /**
     * Matched exactly against section_name; only sections whose name equals one of these two get
     * header-flag updates or select-all handling.
     */
    private final static String CLASSSECTIONNAME_STRING = "班级通讯录";
    private final static String UNITSECTIONNAME_STRING = "同事";

    private Context ctx;
    private LayoutInflater inflater;
    /**
     * One entry per displayed row, rebuilt by initData; the rows reference the same group objects
     * as g_group, so a flag change on a group is seen through both.
     */
    public ArrayList<PhoneBookLevelOne> datas;
    public ISelectItem selectListener;
    private String orgId;
    public YBT_GetQunMemberResult.QunMemberResultStruct contentdatas;
    public List<PhoneBookGroupBean> g_group;
    /**
     * Running count of members with selectFlag 1 across g_group: seeded in the constructor, then
     * moved by deltas in notifyItemCount and by per-member toggles in setSectionSelectChange.
     */
    public int selectItemCount = 0;

    /**
     * Message what value that triggers a recount of the section header flags.
     */
    public static final int itemSelectChange = 99;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the adapter; the message is handled inline in dispatchMessage, before the default dispatch.
     */
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            if (msg.what == itemSelectChange) {
                /* 班级 */
                int total_class_items = 0;// 班级通讯录下所有班级的总数
                int selected_class_items = 0;// 已经选择的班级总数
                int semi_selected_class_items = 0;// 半选择的班级总数
                /* 同事 */
                int total_colleague_items = 0;
                int selected_colleague_items = 0;
                int semi_selected_colleague_items = 0;
                // Tallies groups by type and flag; groups of any other type are ignored. Example:
                // class groups with flags 1, 1, 0 give total 3, selected 2, semi 0.
                for (PhoneBookGroupBean group : g_group) {

                    if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {
                        total_class_items++;
                        if (group.selectFlag == 1)
                            selected_class_items++;
                        if (group.selectFlag == 2)
                            semi_selected_class_items++;
                    } else if (group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
                        total_colleague_items++;
                        if (group.selectFlag == 1)
                            selected_colleague_items++;
                        if (group.selectFlag == 2)
                            semi_selected_colleague_items++;
                    }

                }

                /* 如果班级全选 */
                if (selected_class_items > 0 && selected_class_items == total_class_items) {
                    // Full selection needs at least one selected group, so with no class groups at
                    // all the header falls to the cleared branch. The earlier example (2 of 3
                    // selected, none semi) lands in the semi-selected branch and sets flag 2.
                    for (int n = 0; n < datas.size(); n++) {
                        PhoneBookLevelOne sec = (PhoneBookLevelOne)getItem(n);
                        if (sec.type == PhoneBookLevelOne.SECTION
                                && CLASSSECTIONNAME_STRING.equals(sec.section_name)) {
                            sec.selectFlag = 1;// 标题栏全选
                        }
                    }

                } else if (semi_selected_class_items > 0
                        || (selected_class_items > 0 && selected_class_items < total_class_items)) {/* 如果班级半选 */

                    for (int n = 0; n < datas.size(); n++) {
                        PhoneBookLevelOne sec = (PhoneBookLevelOne)getItem(n);
                        if (sec.type == PhoneBookLevelOne.SECTION
                                && CLASSSECTIONNAME_STRING.equals(sec.section_name)) {
                            sec.selectFlag = 2;// 标题栏半选
                        }
                    }

                } else {
                    for (int n = 0; n < datas.size(); n++) {
                        PhoneBookLevelOne sec = (PhoneBookLevelOne)getItem(n);
                        if (sec.type == PhoneBookLevelOne.SECTION
                                && CLASSSECTIONNAME_STRING.equals(sec.section_name)) {
                            sec.selectFlag = 0;// 标题栏都不选
                        }
                    }
                }

                /* 如果同事全选 */
                if (selected_colleague_items > 0
                        && selected_colleague_items == total_colleague_items) {
                    // Same three-way choice for the colleague header: every unit group selected
                    // gives 1, any semi or partial selection gives 2, otherwise 0.
                    for (int n = 0; n < datas.size(); n++) {
                        PhoneBookLevelOne firstChild = (PhoneBookLevelOne)getItem(n);
                        if (firstChild.type == PhoneBookLevelOne.SECTION
                                && UNITSECTIONNAME_STRING.equals(firstChild.section_name)) {
                            firstChild.selectFlag = 1;// 全部选中
                        }
                    }

                } else if (semi_selected_colleague_items > 0
                        || (selected_colleague_items > 0 && selected_colleague_items < total_colleague_items)) {/* 如果同事半选 */

                    for (int n = 0; n < datas.size(); n++) {
                        PhoneBookLevelOne firstChild = (PhoneBookLevelOne)getItem(n);
                        if (firstChild.type == PhoneBookLevelOne.SECTION
                                && UNITSECTIONNAME_STRING.equals(firstChild.section_name)) {
                            firstChild.selectFlag = 2;// 半选
                        }
                    }

                } else {
                    for (int n = 0; n < datas.size(); n++) {
                        PhoneBookLevelOne firstChild = (PhoneBookLevelOne)getItem(n);
                        if (firstChild.type == PhoneBookLevelOne.SECTION
                                && UNITSECTIONNAME_STRING.equals(firstChild.section_name)) {
                            firstChild.selectFlag = 0;// 都不选
                        }
                    }
                }

                // Redraw so both section headers show their recomputed flags.
                notifyDataSetChanged();
            }
            // Every message still reaches the default dispatch, so a callback or handleMessage
            // also runs for it.
            super.dispatchMessage(msg);
        }
    };

    /**
     * Uses g_group as given, or a clone from UserMethod when it is null. It then counts members
     * that are already selected, builds the rows and reports that absolute count to the optional
     * listener.
     */
    public SendNoticeAdp2Search(Context ctx,
                                YBT_GetQunMemberResult.QunMemberResultStruct contentdatas, List<PhoneBookGroupBean> g_group,
                                ISelectItem selectItemListener, String orgId) {
        super();
        this.selectListener = selectItemListener;
        this.contentdatas = contentdatas;
        if (g_group == null) {
            this.g_group = UserMethod.getPhoneBookClone();
        } else {
            this.g_group = g_group;
        }
        this.ctx = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.orgId = orgId;
        // Only members with selectFlag 1 are counted; a group's own flag adds nothing. Example:
        // groups holding 2 and 3 selected members start the total at 5.
        for (PhoneBookGroupBean group : this.g_group) {
            for (PhoneBookItemBean item : group.getMember_list_js()) {
                if (item.selectFlag == 1)
                    selectItemCount++;
            }
        }
        initData();
        // The listener gets the absolute total here, whereas this class's own notifyItemCount
        // takes a delta.
        if (selectListener != null)
            this.selectListener.notifyItemCount(selectItemCount);
    }

    /** 顶层数据初始化 */
    public void initData() {
        // The previous row list is discarded, so row-level state such as selectFlag and
        // canSelected does not survive a rebuild.
        if (datas != null) {
            datas.clear();
            datas = null;
        }
        datas = new ArrayList<PhoneBookLevelOne>();
        // sectionName tracks the last SECTION group seen, while type and lis hold the item type
        // and the groups of the run being collected. Starting with type SECTION lets a leading
        // section group simply join the first run.
        String sectionName = null;
        GroupItemType type = GroupItemType.SECTION;
        List<PhoneBookGroupBean> lis = new ArrayList<PhoneBookGroupBean>();
        for (PhoneBookGroupBean group : g_group) {
            // Consecutive SECTION groups merge into one row named after the last of them, because
            // the name is overwritten before the run is closed.
            if (group.itemType == GroupItemType.SECTION) {
                sectionName = group.getunitName();
            }

            // A run ends when the item type changes: the finished run becomes one row, and the
            // current group starts a new run. Example: S1, G, G, S2, M yields SECTION(S1), ITEM
            // class [G, G], SECTION(S2), then ITEM unit [M] from the tail code below.
            if (group.itemType == type) {
                lis.add(group);
            } else {
                // If the list does not begin with a SECTION group, this first emission is a
                // SECTION row with a null name and no groups.
                PhoneBookLevelOne pl = new PhoneBookLevelOne();
                // A section header has no orgId of its own, so it takes that of the group after it.
                pl.orgId = (type == GroupItemType.SECTION) ? group.getOrgId() : lis.get(0).getOrgId();
                // An item type other than these three leaves type and data_type at their default
                // 0, which is ITEM.
                if (type == GroupItemType.SECTION) {
                    pl.type = PhoneBookLevelOne.SECTION;
                    pl.section_name = sectionName;
                } else if (type == GroupItemType.GROUP) {
                    pl.type = PhoneBookLevelOne.ITEM;
                    pl.data_type = PhoneBookGroup_table.GROUP_CLASS;
                } else if (type == GroupItemType.MATE) {
                    pl.type = PhoneBookLevelOne.ITEM;
                    pl.data_type = PhoneBookGroup_table.GROUP_UNIT;
                }
                pl.item_data.clear();
                pl.item_data.addAll(lis);
                datas.add(pl);

                lis.clear();
                lis.add(group);
                type = group.itemType;
            }
        }

        // The last run never meets a type change inside the loop, so it is closed here; an empty
        // g_group yields no rows. Unlike the rows emitted in the loop, a trailing SECTION row
        // takes its orgId from its own first group.
        if (lis.size() > 0) {// 最后一组
            PhoneBookLevelOne pl = new PhoneBookLevelOne();
            pl.orgId = lis.get(0).getOrgId();
            if (type == GroupItemType.SECTION) {
                pl.type = PhoneBookLevelOne.SECTION;
                pl.section_name = sectionName;
            } else if (type == GroupItemType.GROUP) {
                pl.type = PhoneBookLevelOne.ITEM;
                pl.data_type = PhoneBookGroup_table.GROUP_CLASS;
            } else if (type == GroupItemType.MATE) {
                pl.type = PhoneBookLevelOne.ITEM;
                pl.data_type = PhoneBookGroup_table.GROUP_UNIT;
            }
            pl.item_data.clear();
            pl.item_data.addAll(lis);
            datas.add(pl);
            lis.clear();
        }

    }

    @Override
    public int getCount() {
        // Covers the time before initData has assigned datas.
        if (datas == null)
            return 0;
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        PhoneBookTreeHolder holder;
        // View-holder reuse: a new row inflates pb_item_tree and caches its views in the tag,
        // while a recycled row reuses that holder, including its nested adapter.
        if (convertView == null) {
            holder = new PhoneBookTreeHolder();
            view = inflater.inflate(R.layout.pb_item_tree, null);
            holder.section_layout = (LinearLayout)view.findViewById(R.id.section);
            holder.item_list = (ExpendListViewPlus)view.findViewById(R.id.itemList);
            holder.section_name = (TextView)view.findViewById(R.id.section_name);
            holder.qun_layout = (LinearLayout)view.findViewById(R.id.item);
            holder.item_name = (TextView)view.findViewById(R.id.item_name);
            holder.checkall = (CheckBox)view.findViewById(R.id.section_select);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PhoneBookTreeHolder)view.getTag();
        }

        final PhoneBookLevelOne data = (PhoneBookLevelOne)getItem(position);

        holder.checkall.setTag(R.string.tag1, position);// 为了方便与数据对应
        // The listener is replaced on every bind and reads the position from the tag at click
        // time, so a recycled row acts on the row it currently shows.
        holder.checkall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox)v;
                int pos = (Integer)v.getTag(R.string.tag1);
                PhoneBookLevelOne one = (PhoneBookLevelOne)getItem(pos);
                boolean isChecked = false;

                // Clicks cycle the header flag from unselected to selected, from selected to
                // unselected, and from semi-selected to selected; isChecked is true exactly when
                // the new flag is 1.
                if (one.selectFlag == 0) {
                    one.selectFlag = 1;
                    checkBox.setChecked(true);
                    isChecked = true;
                } else if (one.selectFlag == 1) {
                    one.selectFlag = 0;
                    checkBox.setChecked(false);
                } else if (one.selectFlag == 2) {/* 半选状态 */
                    one.selectFlag = 1;
                    checkBox.setChecked(true);
                    isChecked = true;
                }
                setSectionSelectChange(pos, isChecked);

            }
        });

        // Each row shows one of three layouts and hides the others. QUN and FRIEND rows show fixed
        // labels, but initData itself creates only SECTION and ITEM rows.
        if (data.type == PhoneBookLevelOne.SECTION) {
            holder.section_layout.setVisibility(View.VISIBLE);
            holder.item_list.setVisibility(View.GONE);
            holder.qun_layout.setVisibility(View.GONE);
            holder.section_name.setText(data.section_name);
            holder.checkall.setClickable(true);
            data.canSelected = false;
            if (data.canSelected) {
                holder.checkall.setVisibility(View.VISIBLE);
                // Flag 2 pairs an unchecked state with the not_all_select drawable to draw a
                // partial mark.
                if (data.selectFlag == 1) {
                    holder.checkall.setChecked(true);
                    holder.checkall.setButtonDrawable(R.drawable.checkbox_selector);
                } else if (data.selectFlag == 0) {
                    holder.checkall.setChecked(false);
                    holder.checkall.setButtonDrawable(R.drawable.checkbox_selector);
                } else if (data.selectFlag == 2) {
                    holder.checkall.setChecked(false);
                    holder.checkall.setButtonDrawable(R.drawable.not_all_select);
                }
            } else {
                holder.checkall.setVisibility(View.GONE);
                holder.checkall.setChecked(false);
            }
        } else if (data.type == PhoneBookLevelOne.QUN) {
            holder.qun_layout.setVisibility(View.VISIBLE);
            holder.item_list.setVisibility(View.GONE);
            holder.section_layout.setVisibility(View.GONE);
            holder.item_name.setText("群聊");
        } else if (data.type == PhoneBookLevelOne.FRIEND) {
            holder.qun_layout.setVisibility(View.VISIBLE);
            holder.item_list.setVisibility(View.GONE);
            holder.section_layout.setVisibility(View.GONE);
            holder.item_name.setText("我的好友");
        } else {
            // The nested list is bound through setSubLevel first, because the expand calls below
            // index the groups of the adapter it sets.
            holder.item_list.setVisibility(View.VISIBLE);
            holder.section_layout.setVisibility(View.GONE);
            holder.qun_layout.setVisibility(View.GONE);
            setSubLevel(holder, data);

            /* 默认展开所有分组 */
            for (int i = 0; i < data.item_data.size(); i++) {
                holder.item_list.expandGroup(i);
            }

        }
        return view;
    }

    public void setSubLevel(PhoneBookTreeHolder holder, PhoneBookLevelOne data) {
        // The nested adapter is created once per row view and reused when the view is recycled.
        // Only its group list and logo change, and it is set on the list again so the list picks
        // up the new data.
        if (holder.list_adp == null) {
            holder.list_adp = new PhoneBookSubAdapter2(ctx, this,
                    contentdatas, handler);
        }
        holder.list_adp.group = data.item_data;
        // Any data_type other than GROUP_CLASS gets the unit logo.
        if (data.data_type == PhoneBookGroup_table.GROUP_CLASS) {
            holder.list_adp.logo_res_id = R.drawable.pb_class;
        } else {
            holder.list_adp.logo_res_id = R.drawable.pb_unit;
        }
        holder.item_list.setAdapter(holder.list_adp);
    }



    @Override
    public void notifyItemCount(int count) {
        // count is a delta, not a total: with a total of 5, a report of -2 leaves 3, and the
        // listener receives the new total.
        selectItemCount += count;
        if (selectListener != null)
            selectListener.notifyItemCount(selectItemCount);
        // A zero delta skips filterGroup, so selectability is not recomputed.
        if (count != 0) {
            /*
             * 选中状态变化后，更新其他分组的可选状态
             */
            filterGroup();
        }
    }

    /**
     * 当前界面如果存在其他分组就要设置为禁选
     */
    public void filterGroup() {
        // Takes the type of the first group with any selection, full or semi; -1 means nothing is
        // selected. orgId must be non-null for the equals checks below.
        int hasSelect = -1;
        for (PhoneBookGroupBean group : g_group) {
            if (group.selectFlag != 0) {
                hasSelect = group.getGroup_type();
                break;
            }
        }

        // With nothing selected, only groups whose orgId matches this adapter's orgId are
        // selectable.
        if (hasSelect == -1) {
            for (PhoneBookGroupBean group : g_group) {
                if (orgId.equals(group.getOrgId())) {
                    group.canSelect = true;
                } else {
                    group.canSelect = false;
                }
            }
        } else {
            // Once something is selected, only groups of that same type and orgId stay selectable.
            // Example: a selected class group disables every unit group.
            for (PhoneBookGroupBean group : g_group) {
                if (hasSelect != group.getGroup_type()) {
                    group.canSelect = false;
                } else {
                    if (orgId.equals(group.getOrgId())) {
                        group.canSelect = true;
                    } else {
                        group.canSelect = false;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the row's views together with its nested adapter, so that adapter lives across binds
     * of the same row view.
     */
    public class PhoneBookTreeHolder {
        public LinearLayout section_layout;
        public TextView section_name;
        public ExpendListViewPlus item_list;
        public PhoneBookSubAdapter2 list_adp;
        public LinearLayout qun_layout;
        public TextView item_name;
        public CheckBox checkall;
    }

    /**
     * 将pos对应的分区设置为当前选择的状态，并更新其他分区和分组的可选状态及选中数量
     *
     * @param pos 分区位置
     * @param hasSelect 是否全选
     */
    public void setSectionSelectChange(int pos, boolean hasSelect) {
        // Rows other than pos become unselectable when selecting; when clearing, they become
        // selectable again only if their orgId matches. The canSelected of the pos row itself is
        // left untouched.
        PhoneBookLevelOne lev2 = (PhoneBookLevelOne)getItem(pos);
        for (int i = 0; i < datas.size(); i++) {
            if (i != pos) {
                PhoneBookLevelOne temp = (PhoneBookLevelOne)getItem(i);
                if (hasSelect) {
                    temp.canSelected = false;
                } else {
                    if (orgId.equals(temp.orgId)) {
                        temp.canSelected = true;
                    } else {
                        temp.canSelected = false;
                    }
                }
            }
        }
        // Class section: each selectable class group takes the new flag, and its members are set
        // to match, moving selectItemCount one member at a time; groups locked by canSelect are
        // skipped. Example: selecting a 3-member group that already has 1 selected member adds 2.
        if (CLASSSECTIONNAME_STRING.equals(lev2.section_name)) {// 如果是班级
            for (PhoneBookGroupBean group : g_group) {
                if (group.getGroup_type() == PhoneBookGroup_table.GROUP_CLASS) {// 找到哪个组

                    if (group.canSelect == false) {
                        continue;
                    }

                    if (hasSelect) {
                        group.selectFlag = 1;// 班级全选
                    } else {
                        group.selectFlag = 0;// 班级全不选
                    }

                    List<PhoneBookItemBean> groupMember = group
                            .getMember_list_js();
                    for (PhoneBookItemBean item : groupMember) {
                        if (hasSelect) {/* 全选 */
                            if (item.selectFlag == 0) {
                                item.selectFlag = 1;
                                selectItemCount++;
                            }
                        }
                        if (!hasSelect) {/* 全部不选 */
                            if (item.selectFlag == 1) {
                                item.selectFlag = 0;
                                selectItemCount--;
                            }
                        }
                    }
                } else {
                    // When selecting, every non-class group is cleared and locked, and its
                    // selected members are deselected, so a unit group with 1 selected member
                    // lowers the count by 1. When clearing, these groups only regain selectability
                    // by orgId.
                    if (hasSelect) {
                        group.selectFlag = 0;
                        group.canSelect = false;
                    } else {
                        if (orgId.equals(group.getOrgId())) {
                            group.canSelect = true;
                        } else {
                            group.canSelect = false;
                        }
                    }

                    List<PhoneBookItemBean> groupMember = group
                            .getMember_list_js();
                    for (PhoneBookItemBean item : groupMember) {
                        if (hasSelect) {
                            if (item.selectFlag == 1) {
                                item.selectFlag = 0;
                                selectItemCount--;
                            }
                        }
                    }
                }
            }
            // The total is pushed straight to the listener, bypassing notifyItemCount, so
            // filterGroup does not run on this path.
            if (selectListener != null) {
                selectListener.notifyItemCount(selectItemCount);
            }
        } else if (UNITSECTIONNAME_STRING.equals(lev2.section_name)) {// 如果是同事

            // Mirror of the class branch: unit groups are the selectable type, and all other
            // groups are cleared when selecting.
            for (PhoneBookGroupBean group : g_group) {
                if (group.getGroup_type() == PhoneBookGroup_table.GROUP_UNIT) {
                    if (group.canSelect == false) {
                        continue;
                    }
                    if (hasSelect) {
                        group.selectFlag = 1;
                    } else {
                        group.selectFlag = 0;
                    }

                    List<PhoneBookItemBean> groupMember = group
                            .getMember_list_js();
                    for (PhoneBookItemBean item : groupMember) {
                        if (hasSelect) {/* 全选 */
                            if (item.selectFlag == 0) {
                                item.selectFlag = 1;
                                selectItemCount++;// 统计当前选择数量
                            }
                        }
                        if (!hasSelect) {/* 全部不选 */
                            if (item.selectFlag == 1) {
                                item.selectFlag = 0;
                                selectItemCount--;// 统计当前选择数量
                            }
                        }
                    }
                } else {
                    if (hasSelect) {
                        group.selectFlag = 0;
                        group.canSelect = false;
                    } else {
                        if (orgId.equals(group.getOrgId())) {
                            group.canSelect = true;
                        } else {
                            group.canSelect = false;
                        }
                    }

                    List<PhoneBookItemBean> groupMember = group
                            .getMember_list_js();
                    for (PhoneBookItemBean item : groupMember) {
                        if (hasSelect) {
                            if (item.selectFlag == 1) {
                                item.selectFlag = 0;
                                selectItemCount--;
                            }
                        }
                    }
                }

            }
            if (selectListener != null) {
                selectListener.notifyItemCount(selectItemCount);
            }
        }
        // Sections with any other name only receive the canSelected updates above before this
        // redraw.
        notifyDataSetChanged();
    }

    /**
     * One top-level row: a section header, or a run of consecutive groups of one type that shares
     * the run's group objects through item_data.
     */
    public static class PhoneBookLevelOne {
        public static final int ITEM = 0;
        public static final int SECTION = 1;
        public static final int QUN = 2;
        public static final int FRIEND = 3;
        /**
         * Compared with the adapter's orgId to set canSelected. A section row takes the orgId of
         * the group after it; a group row takes the orgId of its run's first group.
         */
        public String orgId;
        public String section_name;
        public int type;
        /**
         * Set only on ITEM rows, to GROUP_CLASS or GROUP_UNIT, and used by setSubLevel to pick the
         * logo.
         */
        public int data_type;
        public List<PhoneBookGroupBean> item_data = new ArrayList<PhoneBookGroupBean>();
        /*
         * true为可选，false为禁选
         */
        boolean canSelected = true;
        public int selectFlag = 0; // 0:未选，1:选中 2：半选状态
    }
}
