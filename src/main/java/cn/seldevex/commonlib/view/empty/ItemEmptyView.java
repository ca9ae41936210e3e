/*
 * Shows an empty or error placeholder built from an inflated layout that holds an image, a refresh
 * label and a help button. Each constructor inflates the layout into this view and wires the image
 * click, so the setters work as soon as the view is built. A click on the image goes to whichever
 * OnEmptyClickListener is set when the click happens. The help button gets its label and handler
 * through setHelpButton.
 */
package cn.seldevex.commonlib.view.empty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldevex.commonlib.R;

/**
 * @Title: ItemEmptyView
 */
public class ItemEmptyView extends LinearLayout {

    private OnEmptyClickListener mOnEmptyClickListener;

    private int drawResId = R.mipmap.error_network_icon;
    private ImageView imageView;

    private TextView refresh;
    private TextView helpBtn;

    public ItemEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public ItemEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ItemEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        // Inflating with this view as parent and attachToRoot true returns this view itself, so
        // the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_empty_view, this, true);
        imageView = view.findViewById(R.id.imageView);
        refresh = view.findViewById(R.id.refresh);
        helpBtn = view.findViewById(R.id.help_btn);
        initEvent();
    }

    private void initEvent() {
        imageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction; while
                // it is null, a click does nothing.
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onEmptyClickListener();
                }
            }
        });
    }

    public void initData(int resId) {
        imageView.setImageResource(resId);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener mOnEmptyClickListener) {
        this.mOnEmptyClickListener = mOnEmptyClickListener;
    }

    public interface OnEmptyClickListener {
        void onEmptyClickListener();
    }

    public void setHelpButton( String name, View.OnClickListener listener) {
        // An empty or null name keeps the button's current text and visibility, but the listener
        // below is still replaced, and null clears it.
        if (!TextUtils.isEmpty(name)) {
            helpBtn.setText(name);
            helpBtn.setVisibility(VISIBLE);
        }
        helpBtn.setOnClickListener(listener);
    }

    public void setRefreshView() {
        refresh.setVisibility(VISIBLE);
    }
}
