/*
 * Lists users who have not yet filled a form, showing each name and an avatar.
 */
package cn.seldevex.module.form.adapter;

import cn.seldevex.common.service.form.UnFill;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.seldevex.module.form.R;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FormRemindAdapter extends BaseQuickAdapter<UnFill, BaseViewHolder> {


    public FormRemindAdapter(List<UnFill> data) {
        super(R.layout.form_remind_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnFill item) {
        helper.setText(R.id.form_username_tv, item.getUserName());
        CircleImageView avatarIv = helper.getView(R.id.avatar_iv);
        // The avatar source depends on user type: 0 loads by account id, and 2 by fileId on a
        // fixed download address, both with the default face image. Other types keep the recycled
        // image.
        if (item.getUserType() == 0) {
            avatarIv.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(item.getAccountId())), R.mipmap.default_face, R.mipmap.default_face);
        } else if (item.getUserType() == 2) {
            avatarIv.setImageUrl("https://files.example/ajax/file.do?fileId=" + item.getFileId(), R.mipmap.default_face, R.mipmap.default_face);
        }
    }
}
