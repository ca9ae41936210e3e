/*
 * Integer item-type codes for the class-zone list; each entity class in this package returns
 * exactly one of these distinct values from getItemType.
 */
package cn.evrovik.teacher.ui.classzone.bean;

public class AdapterCommon {
    public static final int TYPE_HEADER             = 0;
    public static final int TYPE_OFFLINE_MSG        = 1;
    public static final int TYPE_MSG                = 2;
    public static final int TYPE_NOT_DATA           = 3;
    public static final int TYPE_NOT_NETWORK        = 4;
    public static final int TYPE_PUCHIN_MSG         = 5;
}
