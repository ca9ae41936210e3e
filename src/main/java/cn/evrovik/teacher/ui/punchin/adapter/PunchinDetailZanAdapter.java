/*
 * Binds each like in the post-detail like list: avatar derived from the liker's creator id with
 * the face drawable as placeholder, the liker's name and the like's formatted time.
 */
package cn.evrovik.teacher.ui.punchin.adapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.bean.PunchinZan;
import cn.evrovik.teacher.util.ImageUtil;
import cn.evrovik.teacher.util.TimeUtil;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PunchinDetailZanAdapter extends BaseQuickAdapter<PunchinZan, BaseViewHolder> {

    public PunchinDetailZanAdapter(List<PunchinZan> data) {
        super(R.layout.item_classzone_detail_zan, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PunchinZan punchinZan) {
        // 头像
        CircleImageView headerIv = baseViewHolder.getView(R.id.classzone_detail_zan_civ);
        headerIv.setImageUrl(ImageUtil.headerPicByUserId(punchinZan.getCreatorId()), R.drawable.face);
        // 用户名
        baseViewHolder.setText(R.id.classzone_detail_zan_name, punchinZan.getPersonName());
        // 时间
        baseViewHolder.setText(R.id.classzone_detail_zan_date, TimeUtil.messageMainShowDate(punchinZan.getCreatedate()));
    }
}
