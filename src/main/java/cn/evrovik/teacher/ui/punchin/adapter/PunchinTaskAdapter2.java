/*
 * Binds each PunchinTask into a punchin_item_task row of a BaseQuickAdapter list. convert sets the
 * title, unit name and remaining time, then punchinState sets the status button, status label,
 * date visibility and delete button from the item's integer status. For statuses 2 and 3,
 * taskState builds the button text: a fixed label followed by the item's note, colored orange
 * through a ClickableSpan whose click does nothing. Delete-button taps are registered as child
 * clicks, so they reach the adapter's item-child click listener rather than the row click.
 */
package cn.evrovik.teacher.ui.punchin.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.punchin.bean.PunchinTask;
import cn.evrovik.teacher.util.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PunchinTaskAdapter2  extends BaseQuickAdapter<PunchinTask, BaseViewHolder> {

    public PunchinTaskAdapter2(List<PunchinTask> list) {
        super(R.layout.punchin_item_task,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchinTask item) {
        helper.setText(R.id.punchin_name,item.getTitle());
        helper.setText(R.id.class_tv,item.getUnitName());
        helper.setText(R.id.date_tv,item.getRemainTime());

        punchinState(helper,item);

        // Registering del_btn sends its taps to the adapter's OnItemChildClickListener with the
        // row position; the button is only visible for ended tasks (status 4).
        helper.addOnClickListener(R.id.del_btn);

    }

    /**
     * 状态（1今日无需打卡 2、3打卡进行中 4结束 其他未开始）
     */
    private void punchinState(BaseViewHolder helper, PunchinTask item) {

        TextView textView = helper.getView(R.id.task_btn);

        int state = item.getStatus();

        // setGone(id, true) hides the view, so the delete button shows only when state == 4; for
        // example, status 2 hides it and status 4 shows it.
        helper.setGone(R.id.del_btn,state != 4);

        switch (state) {
            case 1:
                textView.setText("今日无需打卡");
                textView.setVisibility(View.VISIBLE);


                helper.setText(R.id.task_state_tv,"打卡进行中");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.orange_ff952e));
                // Statuses 1 to 3 hide the remaining-time text, while 4 and the default branch
                // show it.
                helper.setGone(R.id.date_tv,true);

                break;
            case 2:
            case 3:
                textView.setText(taskState(item.getNote()));
                textView.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv,"打卡进行中");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.orange_ff952e));
                helper.setGone(R.id.date_tv,true);
                break;
            case 4:
                textView.setVisibility(View.GONE);
                helper.setText(R.id.task_state_tv,"已结束");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.gray_999999));
                helper.setGone(R.id.date_tv,false);
                break;
            // Reached for every status other than 1 to 4, such as 0, negative values or 5 and
            // above.
            default:
                textView.setText("未开始");
                textView.setVisibility(View.VISIBLE);
                helper.setText(R.id.task_state_tv,"未开始打卡");
                helper.setTextColor(R.id.task_state_tv, UiUtils.getColor(R.color.gray_999999));
                helper.setGone(R.id.date_tv,false);
                break;
        }
    }

    private SpannableStringBuilder taskState(String note){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.clear();
        builder.append("今日打卡情况: ");

        SpannableString countString = new SpannableString(note);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Sets only the span's paint, so the note is drawn orange without underline while
                // the prefix keeps the TextView's own color.
                ds.setColor(mContext.getResources().getColor(R.color.orange_ff952e));// 设置超链接颜色
                ds.setUnderlineText(false); // 设置是否有下划线
            }
            @Override
            public void onClick(View widget) {
            }
        };
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the range 0..length covers the whole note;
        // for note "2/3" the span covers all three characters.
        countString.setSpan(clickableSpan, 0, countString.length(), 33);
        builder.append(countString);
        return builder;
    }
}
