/*
 * Plain holder for one phone book section row: section name, icon resource id, item name and
 * member count.
 */
package cn.evrovik.teacher.fragment.phonebook;

public class PhoneBookSectionItem {
    public String sectionName;
    public int item_icon_id;
    public String item_name;
    public int itemMemberCount;
    public PhoneBookSectionItem(String sectionName, int icon,String name, int count){
        this.sectionName = sectionName;
        this.item_icon_id = icon;
        this.item_name = name;
        this.itemMemberCount = count;
    }
}
