/*
 * Grid adapter that shows one image per emote key: each bound key string is looked up in EmoteUtil
 * and the returned resource id is set on the item's image view.
 */
package cn.seldevex.commonlib.view.emote;

import cn.seldevex.commonlib.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EmoteAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    public EmoteAdapter(List<String> data) {
        super(R.layout.emote_item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int defRes = EmoteUtil.getInstance().getResIdByName(item);
        helper.setImageResource(R.id.image,defRes);
    }
}
