/*
 * Binds forms the user has received into list rows showing publisher, publish and end times, and a
 * status line. The status line's text and color depend on both the form's collection status and
 * the user's submission status. Only daily forms get an icon appended to their title.
 */
package cn.seldevex.module.form.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyReceived;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.R;
import cn.seldevex.module.form.constans.FormConstants;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FormReceivedAdapter extends BaseQuickAdapter<SurveyReceived, BaseViewHolder> {

    public FormReceivedAdapter(List<SurveyReceived> data) {
        super(R.layout.form_received_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyReceived item) {
        TextView titleTv = helper.getView(R.id.form_title_tv);
        // The trailing space is the character the icon span replaces. For non-daily forms it
        // simply stays as a space.
        String title = item.getTitle() + " ";
        SpannableString spannableString = new SpannableString(title);
        Drawable drawable = null;
        if (item.getType() == FormConstants.FORM_TYPE_EVERY_DAY) {
            if (item.getStatus() == FormConstants.FORM_STATUS_COLLECTING) {
                drawable = mContext.getResources().getDrawable(R.mipmap.form_every_day_icon);
            } else if (item.getStatus() == FormConstants.FORM_STATUS_ENDED) {
                drawable = mContext.getResources().getDrawable(R.mipmap.form_every_day_ended_icon);
            }
            // Daily forms whose status is neither collecting nor ended get no drawable, so the
            // span is skipped and the title shows as plain text.
            if (drawable != null) {
                drawable.setBounds(20, 0, 200, 66);
                spannableString.setSpan(new ImageSpan(drawable), title.length() - 1, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        titleTv.setText(spannableString);
        helper.setText(R.id.form_username_tv, String.format("发布人：%s", item.getUserName()));
        helper.setText(R.id.form_pub_time_tv, String.format("发布时间：%s", TimeUtil.getTimeFormt(item.getPubTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        helper.setText(R.id.form_end_time_tv, String.format("截止时间：%s", TimeUtil.getTimeFormt(item.getEndTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
        TextView statusTv = helper.getView(R.id.form_submit_status_tv);
        // Collecting and unfilled shows the fill prompt in green. Collecting and filled is gray,
        // and the daily form says it was filled today. Ended and unfilled is gray: daily forms say
        // filling closed, and others say nothing was filled before the deadline. Ended and filled
        // is gray. Other combinations leave the recycled view's text and color.
        if (item.getStatus() == FormConstants.FORM_STATUS_COLLECTING) {
            if (item.getSubmitStatus() == FormConstants.FORM_SUBMIT_STATUS_UN_FILL) {
                statusTv.setText("立即填表");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.green_30d5b0));
            } else if (item.getSubmitStatus() == FormConstants.FORM_SUBMIT_STATUS_FILLED) {
                statusTv.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                if (item.getType() == FormConstants.FORM_TYPE_EVERY_DAY) {
                    statusTv.setText("今日已填，点击查看全部");
                } else {
                    statusTv.setText("已填表");
                }
            }
        } else if (item.getStatus() == FormConstants.FORM_STATUS_ENDED) {
            if (item.getSubmitStatus() == FormConstants.FORM_SUBMIT_STATUS_UN_FILL) {
                if (item.getType() == FormConstants.FORM_TYPE_EVERY_DAY) {
                    statusTv.setText("填表已截止");
                } else {
                    statusTv.setText("截止时间内未填表");
                }
                statusTv.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            } else if (item.getSubmitStatus() == FormConstants.FORM_SUBMIT_STATUS_FILLED) {
                statusTv.setText("已填表");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            }
        }

    }
}
