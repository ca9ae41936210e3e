/*
 * Binds forms the user has published into list rows, appending a status icon to each title as an
 * image span. Draft rows show only an edit area. Collecting and ended rows show fill counts,
 * target units, publish and end times, and action areas. Two private helpers build the target-unit
 * text and the highlighted fill-count text. Taps on the areas go to the adapter's child-click
 * listener and are not handled here.
 */
package cn.seldevex.module.form.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.seldevex.common.service.form.DestUnit;
import cn.seldevex.common.service.form.SurveyCreated;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.R;
import cn.seldevex.module.form.constans.FormConstants;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FormCreatedAdapter extends BaseQuickAdapter<SurveyCreated, BaseViewHolder> {

    public FormCreatedAdapter(List<SurveyCreated> data) {
        super(R.layout.form_created_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyCreated item) {
        TextView titleTv = helper.getView(R.id.form_title_tv);
        // A trailing space is added so the image span can replace that last character, which puts
        // the icon after the full title without covering any of its text.
        String title = item.getTitle() + " ";
        SpannableString spannableString = new SpannableString(title);
        Drawable drawable = null;
        // Drafts hide the normal info area and show the edit area, and the other branch reverses
        // this. Both branches set each view because rows are recycled.
        if (item.getStatus() == FormConstants.FORM_STATUS_DRAFT) {
            helper.setGone(R.id.normal_ly, false);
            helper.setGone(R.id.form_edit_ly, true);
            drawable = mContext.getResources().getDrawable(R.mipmap.form_draft_icon);
            helper.addOnClickListener(R.id.form_edit_ly);
            // An ImageSpan draws the drawable at its bounds, so the bounds are set here. The draft
            // icon gets a narrower box than the status icons below.
            drawable.setBounds(20, 0, 143, 66);
        } else {
            helper.setGone(R.id.form_edit_ly, false);
            helper.setGone(R.id.normal_ly, true);
            if (item.getStatus() == FormConstants.FORM_STATUS_COLLECTING) {
                helper.setGone(R.id.form_remind_ly, true);
                TextView remindTv = helper.getView(R.id.remind_tv);
                // Remind text is gray for status 0 and dark for 1. Any other value keeps the color
                // the recycled view last had.
                if (item.getRemindStatus() == 0) {
                    remindTv.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                } else if (item.getRemindStatus() == 1) {
                    remindTv.setTextColor(mContext.getResources().getColor(R.color.black_333333));
                }
                if (item.getType() == FormConstants.FORM_TYPE_SINGLE) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.form_collecting_icon);
                } else if (item.getType() == FormConstants.FORM_TYPE_EVERY_DAY) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.form_every_day_icon);
                }
            } else if (item.getStatus() == FormConstants.FORM_STATUS_ENDED) {
                helper.setGone(R.id.form_remind_ly, false);
                if (item.getType() == FormConstants.FORM_TYPE_SINGLE) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.form_ended_icon);
                } else if (item.getType() == FormConstants.FORM_TYPE_EVERY_DAY) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.form_every_day_ended_icon);
                }
            }
            helper.setText(R.id.form_filled_tv, getFormFilledStr(item));
            helper.setText(R.id.form_dest_units_tv, String.format("发布对象：%s", getDestUnitStr(item)));
            helper.setText(R.id.form_pub_time_tv, String.format("发布时间：%s", TimeUtil.getTimeFormt(item.getPubTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
            helper.setText(R.id.form_end_time_tv, String.format("截止时间：%s", TimeUtil.getTimeFormt(item.getEndTime(), TimeUtil.YYYYMMDDHHMM_FORMAT1)));
            helper.addOnClickListener(R.id.form_content_ly);
            helper.addOnClickListener(R.id.form_analysis_ly);
            helper.addOnClickListener(R.id.form_remind_ly);
            drawable.setBounds(20, 0, 200, 66);
        }
        // The span covers only the appended space, from length - 1 to length. For example, the
        // title "Plan" becomes "Plan " with the icon drawn over index 4.
        spannableString.setSpan(new ImageSpan(drawable), title.length() - 1, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleTv.setText(spannableString);
        helper.addOnClickListener(R.id.form_more_iv);
    }

    /**
     * Joins target unit names with the "、" separator and shows at most five names. Three units A,
     * B, C give "A、B、C". Seven units with account type 2 give "A、B、C、D、E等7个班级", and account type 0
     * uses the department suffix instead. For other account types the fifth name and suffix are
     * not added, so the text ends with the fourth separator. An empty list yields an empty string.
     */
    private String getDestUnitStr(SurveyCreated item) {
        List<DestUnit> destUnits = item.getDestUnits();
        String unitName = "";
        if (destUnits.size() <= 5) {
            for (int i = 0; i < destUnits.size(); i++) {
                if (i < destUnits.size() - 1) {
                    unitName += destUnits.get(i).getUnitName() + "、";
                } else {
                    unitName += destUnits.get(i).getUnitName();
                }
            }
        } else {
            for (int i = 0; i < 5; i++) {
                if (i < 4) {
                    unitName += destUnits.get(i).getUnitName() + "、";
                } else {
                    if (item.getAccountType() == 2) {
                        unitName += destUnits.get(i).getUnitName() + String.format("等%s个班级", destUnits.size());
                    } else if (item.getAccountType() == 0) {
                        unitName += destUnits.get(i).getUnitName() + String.format("等%s个部门", destUnits.size());
                    }
                }
            }
        }
        return unitName;
    }

    /**
     * Colors only the counts inside the fill text. For a single form with 3 of 10 filled,
     * "已填3/10份" has length 7, and the span from 2 to 6 covers "3/10". The daily text has two more
     * leading characters, so its span starts at 4. Other form types return null.
     */
    private SpannableString getFormFilledStr(SurveyCreated item) {
        SpannableString spannableString = null;
        if (item.getType() == FormConstants.FORM_TYPE_SINGLE) {
            String isFilledNum = String.format("已填%s/%s份", item.getFilledNum(), item.getTotalFillNum());
            spannableString = new SpannableString(isFilledNum);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30d5b0")), 2, isFilledNum.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (item.getType() == FormConstants.FORM_TYPE_EVERY_DAY) {
            String dayFilledNum = String.format("今日已填%s/%s份", item.getFilledNum(), item.getTotalFillNum());
            spannableString = new SpannableString(dayFilledNum);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30d5b0")), 4, dayFilledNum.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
