package cn.evrovik.teacher.constans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A plain divider row of a multi-type list (item type 100).
 */
public class AdapterItemNormal implements MultiItemEntity {

	public static final int TYPE_ADAPTER_NORMAL = 100;

	@Override
	public int getItemType() {
		return TYPE_ADAPTER_NORMAL;
	}
}
