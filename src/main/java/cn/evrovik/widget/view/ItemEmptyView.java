/*
 * A LinearLayout that inflates a layout containing one image into itself, lets callers swap that
 * image with initData, and forwards clicks on the image to an optional listener. Every constructor
 * runs the same setup, so the image and its click handler are ready however the view is created.
 */
package cn.evrovik.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evrovik.widget.R;

public class ItemEmptyView extends LinearLayout {
    private ImageView imageView;
    private int drawResId = R.mipmap.ic_network_error_image;
    private OnEmptyClickListener mOnEmptyClickListener;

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
        // With attachToRoot true, the layout's children are added to this view and the returned
        // view is this view itself, so the lookup finds the inflated image.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_empty_view, this, true);
        imageView = (ImageView) view.findViewById(R.id.imageView);

        // Must run after the lookup, since the click handler is attached to imageView.
        initEvent();
    }

    private void initEvent() {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after construction is
                // honoured, and clicks with no listener set do nothing.
                if (mOnEmptyClickListener != null) {
                    mOnEmptyClickListener.onEmptyClickListener();
                }
            }
        });
    }

    public void initData(int resId) {
        imageView.setImageResource(resId);
    }

    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener) {
        mOnEmptyClickListener = onEmptyClickListener;
    }

    public interface OnEmptyClickListener {
        void onEmptyClickListener();
    }
}
