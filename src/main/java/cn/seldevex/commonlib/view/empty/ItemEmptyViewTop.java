/*
 * Shows a placeholder with an image and a text label inside a container layout. Setters change the
 * image resource, the text, the visibility of each part, the container's background color and the
 * label's top margin. Each constructor inflates the layout into this view and wires the image
 * click before returning. A click on the image is passed to whichever OnEmptyClickListener is set
 * at that moment.
 */
package cn.seldevex.commonlib.view.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldevex.commonlib.R;
import cn.priraren.framework.util.DimenUtils;

/**
 * @Title: ItemEmptyViewTop
 */
public class ItemEmptyViewTop extends LinearLayout {

    private OnEmptyClickListener mOnEmptyClickListener;

    private ImageView imageView;
    private Context context;
    private TextView textView;
    private LinearLayout itemEmptyViewTopLy;

    public ItemEmptyViewTop(Context context) {
        super(context);
        initView(context);
    }

    public ItemEmptyViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ItemEmptyViewTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        // Because attachToRoot is true, the inflated children are added to this view and mView is
        // this view itself.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_empty_view_top, this, true);
        imageView = mView.findViewById(R.id.imageView);
        textView = mView.findViewById(R.id.textView);
        itemEmptyViewTopLy = mView.findViewById(R.id.item_empty_view_top_ly);
        initEvent();
        this.context = context;
    }

    private void initEvent() {
        imageView.setOnClickListener(view -> {
            if (mOnEmptyClickListener != null) {
                mOnEmptyClickListener.onEmptyClickListener();
            }
        });
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setImageVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    public void setTextVisibility(int visibility) {
        textView.setVisibility(visibility);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener mOnEmptyClickListener) {
        this.mOnEmptyClickListener = mOnEmptyClickListener;
    }

    public interface OnEmptyClickListener {
        void onEmptyClickListener();
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setItemEmptyViewTopLyBg(int color) {
        itemEmptyViewTopLy.setBackgroundColor(color);
    }

    public void setTextViewMarginTop(int top) {
        // The cast needs the label's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParm = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Values are in dp and converted to pixels. For example, top 24 gives dp2px(24) above the
        // label, dp2px(16) on each side and no bottom margin.
        layoutParm.setMargins(DimenUtils.dp2px(16), DimenUtils.dp2px(top), DimenUtils.dp2px(16), 0);
        textView.setLayoutParams(layoutParm);
    }
}
