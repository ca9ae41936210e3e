/*
 * Wraps a FileBean with an int item type so a multi-type list adapter can pick a layout for each
 * row.
 */
package cn.evrovik.teacher.view.adapter;

import cn.evrovik.teacher.bean.FileBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FileEntity implements MultiItemEntity {
    public static final int TIEM_TYPE_ADD = 0;
    public static final int TIEM_TYPE_DEL = 1;
    public static final int TIEM_TYPE_IMAGE = 2;

    private int type;
    private FileBean fileBean;

    /**
     * The bean may be null; the adapter passes null for the add-button row.
     */
    public FileEntity(int type, FileBean bean) {
        super();
        fileBean = bean;
        this.type = type;
    }

    public FileBean getFileBean() {
        return fileBean;
    }

    @Override
    public int getItemType() {
        // The adapter looks up the layout it registered under this value.
        return type;
    }

}
