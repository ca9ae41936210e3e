/*
 * Lists users who have submitted a form, with name, avatar and submission time per row. The last
 * row gets a rounded bottom background.
 */
package cn.seldevex.module.form.adapter;

import android.widget.LinearLayout;

import cn.seldevex.common.service.form.Filled;
import cn.seldevex.commonlib.util.ImageUtil;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.R;
import cn.evrovik.widget.image.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FormFilledAdapter extends BaseQuickAdapter<Filled, BaseViewHolder> {

    /**
     * This is the same list instance passed to the base adapter, kept so the last-row check can
     * read its size.
     */
    private List<Filled> data = new ArrayList<>();

    public FormFilledAdapter(List<Filled> data) {
        super(R.layout.form_commited_user_item, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Filled item) {
        LinearLayout linearLayout = helper.getView(R.id.form_committed_user_ll);
        // Matches when the adapter position equals the data size, which is the last item when one
        // header row sits above the data. With three items that is position 3.
        if (helper.getAdapterPosition() - 1 == data.size() - 1) {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.xml_white_semi_down_bg));
        } else {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.color.white));
        }
        helper.setText(R.id.form_username_tv, item.getUserName());

        CircleImageView avatarIv = helper.getView(R.id.avatar_iv);
        // User type 0 loads the picture by account id, and type 2 by the row's fileId on a fixed
        // download address. Other types leave the recycled image unchanged.
        if (item.getUserType() == 0) {
            avatarIv.setImageUrl(ImageUtil.headerPicByUserId(String.valueOf(item.getAccountId())), R.mipmap.default_face, R.mipmap.default_face);
        } else if (item.getUserType() == 2) {
            avatarIv.setImageUrl("https://files.example/ajax/file.do?fileId=" + item.getFileId(), R.mipmap.default_face, R.mipmap.default_face);
        }
        // Submit time is in seconds. Multiplying by 1000L turns it into milliseconds using long
        // arithmetic.
        Date date = new Date(item.getSubmitTime() * 1000L);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TimeUtil.YYYYMMDDHHMM_FORMAT1);
        helper.setText(R.id.submit_time_tv, String.format("%s提交", simpleDateFormat.format(date)));
    }
}
