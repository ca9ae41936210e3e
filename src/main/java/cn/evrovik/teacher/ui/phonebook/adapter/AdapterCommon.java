/*
 * Shared integer view-type codes that the phonebook adapters register with addItemType and match
 * against getItemViewType in their convert switches, so each value must stay distinct within any
 * adapter that uses it.
 */
package cn.evrovik.teacher.ui.phonebook.adapter;

public class AdapterCommon {
    public static final int TYPE_CLASS_0 = 0;
    public static final int TYPE_STUDENT_1 = 1;
    public static final int TYPE_CONNECTORS_2 = 2;
    public static final int TYPE_TEACHER_3 = 3;
    public static final int TYPE_CLASS_02 = 4;

    public static final int TYPE_TEACHER_CLASS_0 = 5;

    public static final int TYPE_CLASS_TITLE = 10;

    public static final int TYPE_CONTACTS_UNIT_USER = 11;
    public static final int TYPE_CONTACTS_GROUP = 12;//群

    public static final int TYPE_ITEM_SECTION = 13;
    public static final int TYPE_ITEM_REFRESH = 14;


    public static final int TYPE_CLASS_TITLE_CHECK = 101;

}
