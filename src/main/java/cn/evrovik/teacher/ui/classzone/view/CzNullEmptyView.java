/*
 * A LinearLayout that inflates an empty-state layout with an image and a button, and passes button
 * clicks to a listener registered later. Every constructor runs the same inflation, so the child
 * views exist before initData or setOnEmptyClickListener is called.
 */
package cn.evrovik.teacher.ui.classzone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evrovik.teacher.R;

public class CzNullEmptyView extends LinearLayout {
    private ImageView imageView;
    private Button btn;
    private OnEmptyClickListener mOnEmptyClickListener;
    private int drawResId = R.mipmap.ic_network_error_image;
    /**
     * Callback fired when the button in the empty layout is pressed.
     */
    public interface OnEmptyClickListener {
        void onEmptyClickListener();
    }

    public CzNullEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public CzNullEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CzNullEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout as children of this view and returns this
     * view, so the lookups below search those children.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.classzone_item_empty_view_null, this,true);
        imageView = (ImageView) view.findViewById(R.id.main_classzone_null_data_iv);
        btn = view.findViewById(R.id.main_classzone_null_data_btn);
        initEvent();
    }

    private  void initEvent(){
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // While no listener is set, a click does nothing.
                if(mOnEmptyClickListener != null){
                    mOnEmptyClickListener.onEmptyClickListener();
                }
            }
        });
    }

    /**
     * Replaces the shown picture; the argument is a drawable resource id.
     */
    public void initData(int drawResId) {
        imageView.setImageResource(drawResId);
    }

    /**
     * Passing null makes the button do nothing again.
     */
    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener){
        this.mOnEmptyClickListener = onEmptyClickListener;
    }
}
