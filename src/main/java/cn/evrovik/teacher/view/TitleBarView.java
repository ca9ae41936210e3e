/*
 * Builds a title bar by inflating view_title into itself, and exposes setters for the left icon
 * and text, two right icons, the right text, a progress bar and the background. XML attributes are
 * read once in initView. Only the constructors taking an AttributeSet call initView, so only they
 * inflate the children and fill the child fields. On the right side, text and icons exclude each
 * other: showing either icon hides the text, and setRightText hides both icons.
 */
package cn.evrovik.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;

/**
 * 作用：自定义标题栏
 * 注意：请在xml中调用
 */

public class TitleBarView extends RelativeLayout {
    /**
     * Child views looked up in initView; they stay null when the one-argument constructor is used,
     * so every setter needs one of the other constructors.
     */
    RelativeLayout titleLayout;
    TextView titleLeftIcon;
    ImageButton titleRightIcon2;
    ImageButton titleRightIcon;
    TextView titleLeftText;
    TextView titleRightText;
    ProgressBar progressBar;

    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With this as root and attachToRoot true, the layout's views become children of this
        // RelativeLayout, and the returned view is this same object.
        View view = LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        titleLayout=(RelativeLayout)view.findViewById(R.id.title_layout);
        titleLeftIcon = (TextView) view.findViewById(R.id.title_left_icon);
        titleRightIcon2 = (ImageButton) view.findViewById(R.id.title_right_icon2);
        titleRightIcon = (ImageButton) view.findViewById(R.id.title_right_icon);
        titleLeftText = (TextView) view.findViewById(R.id.title_left_text);
        titleRightText = (TextView) view.findViewById(R.id.title_right_text);
        progressBar = (ProgressBar) view.findViewById(R.id.title_progressbar);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        int bgColor = array.getColor(R.styleable.TitleBarView_title_bg, this.getResources().getColor(R.color.colorPrimary));
        String leftTitle = array.getString(R.styleable.TitleBarView_left_text);
        String rightTitle = array.getString(R.styleable.TitleBarView_right_text);
        Drawable rightIcon = array.getDrawable(R.styleable.TitleBarView_right_icon);
        Drawable rightIcon2 = array.getDrawable(R.styleable.TitleBarView_right_icon2);
        // If the attribute is absent, the left icon defaults to visible.
        boolean titleLeftIconvisible = array.getBoolean(R.styleable.TitleBarView_left_icon_visibility,true);
        titleLeftIcon.setVisibility(titleLeftIconvisible ? View.VISIBLE : View.GONE);
        // Missing or empty text attributes leave the layout's own text in place.
        if (!TextUtils.isEmpty(leftTitle)) {
            setLeftText(leftTitle);
        }
        if (!TextUtils.isEmpty(rightTitle)) {
            setRightText(rightTitle);
        }
        // The icons are applied after the right text, so when both right_text and right_icon are
        // given, the icon wins and the text is hidden.
        if (rightIcon != null) {
            titleRightIcon.setImageDrawable(rightIcon);
            titleRightIcon.setVisibility(View.VISIBLE);
            titleRightText.setVisibility(View.GONE);
        }
        if (rightIcon2 != null) {
            titleRightIcon2.setImageDrawable(rightIcon2);
            titleRightIcon2.setVisibility(View.VISIBLE);
            titleRightText.setVisibility(View.GONE);
        }
        // A title_bg equal to colorPrimary (or no title_bg at all) keeps whatever background the
        // layout itself defines.
        if(bgColor != this.getResources().getColor(R.color.colorPrimary))
        {
            titleLayout.setBackgroundColor(bgColor);
        }

        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this.
        array.recycle();
    }


    /**
     * 设置左上角文字标题
     */
    public void setLeftText(String text) {
        titleLeftText.setText(text);
    }

    public void setLeftTextColor(int color)
    {
        titleLeftText.setTextColor(color);
    }

    /**
     * The mirror of setRightIcon and setRightIcon2: the text becomes visible and both icons are
     * hidden.
     */
    public void setRightText(String text) {
        titleRightText.setText(text);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightIcon.setVisibility(View.GONE);
        titleRightIcon2.setVisibility(View.GONE);
    }
    public void setRightTextColor(int color)
    {
        titleRightText.setTextColor(color);
    }

    public String getRightTextString()
    {
        // Returns the displayed text trimmed, so " Save " gives "Save".
        return titleRightText.getText().toString().trim();
    }
    /**
     * 设置左上角标题图标
     */
    public void setLeftIcon(int resId) {
        // The resource becomes the TextView's left compound drawable; the zeros leave the other
        // sides without a drawable.
        titleLeftIcon.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        titleLeftIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右上角标题图标
     */
    public void setRightIcon(int resId) {
        titleRightIcon.setVisibility(View.VISIBLE);
        titleRightIcon.setImageResource(resId);
        titleRightText.setVisibility(View.GONE);
    }

    public void setRightIcon2(int resId) {
        titleRightIcon2.setVisibility(View.VISIBLE);
        titleRightIcon2.setImageResource(resId);
        titleRightText.setVisibility(View.GONE);
    }
    /**
     * 设置右上角标题文字可见性
     */
    public void setRightTextVisiaility(int visiable) {
        titleRightText.setVisibility(visiable);
    }
    /**
     * 设置左上角标题点击事件
     */
    public void setLeftClick(OnClickListener onClickListener) {
        // The left text and the left icon share one listener.
        titleLeftText.setOnClickListener(onClickListener);
        titleLeftIcon.setOnClickListener(onClickListener);
    }

    /**
     * 设置右上角标题点击事件
     */
    public void setRightClick(OnClickListener onClickListener) {
        // Covers the right text and the first icon only; the second icon gets its listener from
        // setRightClick2.
        titleRightText.setOnClickListener(onClickListener);
        titleRightIcon.setOnClickListener(onClickListener);
    }

    public void setRightEnabled(boolean enabled) {
        titleRightText.setEnabled(enabled);
        // The second right icon keeps its enabled state.
        titleRightIcon.setEnabled(enabled);
    }

    public void setRightClick2(OnClickListener onClickListener) {
        titleRightIcon2.setOnClickListener(onClickListener);
    }

    public void setLeftIconVisiaility(int visiable) {
        titleLeftIcon.setVisibility(visiable);
    }

    public void setRightIconVisiaility(int visiable) {
        // Changes only the first icon; the right text's visibility is left as it was.
        titleRightIcon.setVisibility(visiable);
    }
    public void setRightIcon2Visiaility(int visiable) {
        titleRightIcon2.setVisibility(visiable);
    }
    public void setProgressBarVisiaility(int visiable) {
        progressBar.setVisibility(visiable);
    }
    public void setTitleBackgroundColor(int color){
        titleLayout.setBackgroundColor(color);
    }
    public void setTitleBackground(int drawableId){titleLayout.setBackgroundResource(drawableId);}

    /** A left-button handler given as leftClick; it is the click listener setLeftClick takes. */
    public interface TitleBarLeftClick extends OnClickListener {
        void leftClick(View view);

        /**
         * Since onClick is supplied here, leftClick is the only abstract method, so a lambda can
         * implement this interface and be passed to setLeftClick.
         */
        @Override
        default void onClick(View v) {
            leftClick(v);
        }
    }
}
