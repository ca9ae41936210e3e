/*
 * Renders a strip of daily cells for a survey. Each cell shows its weekday plus either month and
 * day or a today label, and is styled gray or green by whether that day was filled. Cells with
 * surveyId 0 act as invisible placeholders.
 */
package cn.seldevex.module.form.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldevex.common.service.form.SurveyDate;
import cn.seldevex.commonlib.util.TimeUtil;
import cn.seldevex.module.form.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class FormFinishDateAdapter extends BaseQuickAdapter<SurveyDate, BaseViewHolder> {


    public FormFinishDateAdapter(List<SurveyDate> data) {
        super(R.layout.form_finish_date_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyDate item) {
        LinearLayout linearLayout = helper.getView(R.id.finish_date_ll);
        // INVISIBLE, not GONE, keeps the placeholder's slot in the layout.
        if (item.getSurveyId() == 0) {
            linearLayout.setVisibility(View.INVISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = helper.getView(R.id.finish_date_rl);
            TextView monthTv = helper.getView(R.id.month_tv);
            TextView dayTv = helper.getView(R.id.day_tv);
            // isFilled 0 gives the gray background with dark text, and 1 gives the green
            // background with white text. Other values keep the recycled cell's styling.
            if (item.getIsFilled() == 0) {
                relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.xml_home_gray_bg));
                monthTv.setTextColor(mContext.getResources().getColor(R.color.black_333333));
                dayTv.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            } else if (item.getIsFilled() == 1) {
                relativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.xml_home_green_bg));
                monthTv.setTextColor(mContext.getResources().getColor(R.color.white));
                dayTv.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // Parsed before the today check because the weekday label below needs the date in both
            // cases.
            Date date = TimeUtil.dateStringToDate(item.getDate(), TimeUtil.YYYYMMDD_FORMAT1);
            LinearLayout dateLl = helper.getView(R.id.date_ll);
            TextView todayTv = helper.getView(R.id.today_tv);
            // The raw date string is compared with today's string, so the today label only appears
            // when both use the same text format.
            if (item.getDate().equals(TimeUtil.getYYYY_MM_DD())) {
                dateLl.setVisibility(View.GONE);
                todayTv.setVisibility(View.VISIBLE);
                if (item.getIsFilled() == 0) {
                    todayTv.setTextColor(mContext.getResources().getColor(R.color.black_333333));
                } else if (item.getIsFilled() == 1) {
                    todayTv.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                todayTv.setVisibility(View.GONE);
                dateLl.setVisibility(View.VISIBLE);
                monthTv.setText(String.format("%s月", TimeUtil.getMonth(date)));
                dayTv.setText(TimeUtil.getDay(date));
            }
            helper.setText(R.id.week_tv, getWeekStr(TimeUtil.getWeekFromDate(date)));
        }
    }

    /**
     * Maps 1 through 7 to the Monday-to-Sunday labels, for example 3 gives "周三". Any other number
     * yields an empty label.
     */
    private String getWeekStr(int week) {
        if (week == 1) {
            return "周一";
        } else if (week == 2) {
            return "周二";
        } else if (week == 3) {
            return "周三";
        } else if (week == 4) {
            return "周四";
        } else if (week == 5) {
            return "周五";
        } else if (week == 6) {
            return "周六";
        } else if (week == 7) {
            return "周日";
        }
        return "";
    }
}
