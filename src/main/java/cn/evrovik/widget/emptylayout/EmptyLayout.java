/*
 * Shows an overlay over a bound content view, in one of four states: loading, network error, no
 * data, or hidden. The constructor inflates one of two layouts, each holding an error image, a
 * progress bar and a no-data image. setErrorType drives all visibility changes and records the
 * current state. bindView must be called before setErrorType, because every state branch calls
 * setVisibility on the bound view. Taps on the overlay reach the listener from
 * setOnLayoutClickListener only while the error or no-data state is showing.
 */
package cn.evrovik.widget.emptylayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.evrovik.widget.R;

public class EmptyLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;

    public static final int TYPE_NETWORK_ERROR = 1;//错误
    public static final int TYPE_NETWORK_LOADING = 2;//加载中
    public static final int TYPE_NODATA = 3;//无数据显示
    public static final int TYPE_HIDE_LAYOUT = 4;//隐藏

    private View rootView;
    private ImageView errorIv;
    private ProgressBar mProgressBar;
    private ImageView noDataIv;
    private boolean clickEnable = false;
    private View bindView;//绑定的view。内容区域
    private OnClickListener listener;
    /**
     * Starts in the hidden state and is returned by getmErrorState. It is only updated by the four
     * recognised types in setErrorType.
     */
    private int mErrorState = TYPE_HIDE_LAYOUT;

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        // Without attributes, the top layout variant is always used. The XML constructors read
        // is_top instead, which defaults to false and selects widget_layout_empty.
        initView(true);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initParams(context,attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initParams(context,attrs);
    }

    private void initParams(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmpryLayout);
        if(a != null){
            boolean isBackground = a.getBoolean(R.styleable.EmpryLayout_is_top,false);
            // Only the boolean is needed, so the array is recycled before inflating.
            a.recycle();
            initView(isBackground);
        }
    }

    private void initView(boolean isTop) {
        // This local shadows the field. The field gets the inner view with id
        // widget_empty_rootview, while the whole inflated tree is what gets added to this layout.
        View rootView ;
        if(isTop){
            rootView = LayoutInflater.from(context).inflate(R.layout.widget_layout_empty_top, null);
        }else{
            rootView = LayoutInflater.from(context).inflate(R.layout.widget_layout_empty, null);
        }

        this.rootView = rootView.findViewById(R.id.widget_empty_rootview);

        errorIv = (ImageView) rootView.findViewById(R.id.widget_empty_error_iv);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.widget_empty_loading);
        noDataIv = (ImageView) rootView.findViewById(R.id.widget_empty_nodata_iv);

        // The layout is its own click listener, so onClick can decide whether to forward a tap to
        // the outside listener.
        setOnClickListener(this);
        this.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 绑定要显示的view
     *
     * @param view
     */
    public void bindView(View view) {
        this.bindView = view;
    }

    /**
     * 设置类型
     *
     * @param errorType
     */
    public void setErrorType(int errorType) {
        // The overlay is made visible first, and TYPE_HIDE_LAYOUT hides it again. Any value other
        // than the four constants makes the overlay visible but leaves the children, the bound
        // view and mErrorState unchanged.
        setVisibility(View.VISIBLE);
        switch (errorType) {
            case TYPE_NETWORK_LOADING:
                mErrorState = errorType;
                errorIv.setVisibility(View.GONE);
                noDataIv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                bindView.setVisibility(View.GONE);
                clickEnable = false;
                break;
            case TYPE_NODATA: //没有数据
                // A no-data request is ignored while the error state is showing, so an error stays
                // until loading or hide replaces it. For example, ERROR then NODATA keeps the
                // error image, but LOADING then NODATA shows the no-data image.
                if(mErrorState == TYPE_NETWORK_ERROR){
                    return;
                }
                mErrorState = errorType;
                errorIv.setVisibility(View.GONE);
                noDataIv.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                bindView.setVisibility(View.GONE);
                clickEnable = true;
                break;
            case TYPE_NETWORK_ERROR://网络错误
                mErrorState = errorType;
                errorIv.setVisibility(View.VISIBLE);
                noDataIv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                bindView.setVisibility(View.GONE);
                clickEnable = true;
                break;
            case TYPE_HIDE_LAYOUT:
                mErrorState = errorType;
                // Hiding only changes the overlay and the bound view. The error image, progress
                // bar and no-data image keep their last visibility until the next state is set.
                setVisibility(View.GONE);
                bindView.setVisibility(View.VISIBLE);
                clickEnable = false;
                break;
        }
    }

    public int getmErrorState() {
        return mErrorState;
    }

    public void setNoDataIv(int resId){
        noDataIv.setImageResource(resId);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the error and no-data states set clickEnable, so taps made while loading or hidden
        // are dropped even when a listener is set.
        if (clickEnable) {
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
