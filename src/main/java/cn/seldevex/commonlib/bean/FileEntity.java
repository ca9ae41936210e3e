/*
 * List item for a multi-type adapter that pairs a FileBean with a view type; getItemType returns
 * whatever int the constructor received, with no check that it is one of the constants below.
 */
package cn.seldevex.commonlib.bean;

import cn.seldevex.commonlib.file.bean.FileBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FileEntity implements MultiItemEntity {
    public static final int TIEM_TYPE_ADD = 0;//添加按钮
    public static final int TIEM_TYPE_DEL = 1;//删除按钮
    public static final int TIEM_TYPE_IMAGE = 2;//图片、视频
    public static final int TIEM_TYPE_VIDEO = 3;//视频

    private FileBean fileBean;
    private int type;

    public FileEntity(int type, FileBean fileBean) {
        this.fileBean = fileBean;
        this.type = type;
    }

    public FileBean getFileBean() {
        return fileBean;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
