/*
 * Binds each PunchinTemplate into a punchin_item_task_template row, loading its image URL into a
 * LoadImageView and setting the title and content texts.
 */
package cn.evrovik.teacher.ui.punchin.adapter;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.bean.PunchinTemplate;
import cn.evrovik.widget.image.LoadImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PunchinTemplateAdapter extends BaseQuickAdapter<PunchinTemplate, BaseViewHolder> {

    public PunchinTemplateAdapter(List<PunchinTemplate> list) {
        // One fixed layout serves every row, so the list has a single view type.
        super(R.layout.punchin_item_task_template, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchinTemplate item) {
        LoadImageView imageView = helper.getView(R.id.image_iv);
        imageView.setImageUrl(item.getImgurl());
        helper.setText(R.id.punchin_name, item.getTitle());
        helper.setText(R.id.content_tv, item.getContent());
    }

}
