/*
 * Empty-state layout that shows a contact name and phone number. Each constructor inflates the
 * same layout into this view and wires a tap on the number to open the phone dialer. initData
 * supplies the number and name, and the tap dials whatever number was stored last.
 */
package cn.seldevex.module.score.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldevex.module.score.R;

public class ScoreEmptyView extends LinearLayout {

    private Context context;
    private TextView nameTv;
    private TextView phoneNoTv;
    private String phoneNumber;

    public ScoreEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the returned view is this view.
        View view = LayoutInflater.from(context).inflate(R.layout.score_item_empty_view, this,
                true);
        nameTv = view.findViewById(R.id.name_tv);
        phoneNoTv = view.findViewById(R.id.phone_no_tv);
        initEvent();
    }

    private void initEvent() {
        phoneNoTv.setOnClickListener(view -> {
            //使用隐式意图
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            // Needed because the stored context may not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }


    public void initData(String phoneNumber, String name) {
        this.phoneNumber = phoneNumber;
        phoneNoTv.setText(phoneNumber);
        nameTv.setText(name);
    }
}
