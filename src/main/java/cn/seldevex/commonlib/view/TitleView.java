/*
 * Builds a title bar by inflating a layout into itself and keeping its children in fields.
 * initView then applies the XML attributes: background color, left, right and center text, up to
 * three icons, and two visibility flags. Public setters change the same children at runtime. On
 * the left, text and icon hide each other. Right text hides both right icons, and either right
 * icon hides the right text. Click and enable setters reach different subsets of the right-side
 * views.
 */
package cn.seldevex.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldevex.commonlib.R;

/**
 * 自定义View
 * 用于显示ActionBar信息，并响应对应的点击事件
 */

public class TitleView extends RelativeLayout {

    RelativeLayout titleLayout;
    ImageButton titleLeftIcon;
    ImageButton titleRightIcon;
    ImageButton titleRightIcon2;

    TextView titleRightText;
    TextView titleLeftText;
    TextView titleCenterText;
    ImageView titleTextMark;
    ImageView titleLeftMark;
    ProgressBar progressBar;

    public TitleView(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    private void initView(Context context, AttributeSet attrs) {

        // With attachToRoot true, inflate returns this TitleView itself, so the findViewById calls
        // below search the newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        titleLeftIcon = (ImageButton) view.findViewById(R.id.title_left_icon);
        titleRightIcon2 = (ImageButton) view.findViewById(R.id.title_right_icon2);
        titleRightIcon = (ImageButton) view.findViewById(R.id.title_right_icon);
        titleLeftText = (TextView) view.findViewById(R.id.title_left_text);
        titleRightText = (TextView) view.findViewById(R.id.title_right_text);
        titleCenterText = (TextView) view.findViewById(R.id.title_center_text);
        titleTextMark = (ImageView) view.findViewById(R.id.title_text_mark);
        titleLeftMark = (ImageView) view.findViewById(R.id.left_mark);
        progressBar = (ProgressBar) view.findViewById(R.id.title_progressbar);

        // The one-argument constructor passes null attrs, so values then come only from the theme
        // or from the defaults given in each getter below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);

        // When title_bg is absent, the background falls back to a color resource from this
        // library.
        int bgColor = typedArray.getColor(R.styleable.TitleBarView_title_bg, getResources().getColor(R.color.gray_f6f6f6));
        String leftText = typedArray.getString(R.styleable.TitleBarView_left_text);
        String rightText = typedArray.getString(R.styleable.TitleBarView_right_text);
        String centerText = typedArray.getString(R.styleable.TitleBarView_center_text);

        Drawable leftIcon = typedArray.getDrawable(R.styleable.TitleBarView_left_icon);
        Drawable rightIcon = typedArray.getDrawable(R.styleable.TitleBarView_right_icon);
        Drawable rightIcon2 = typedArray.getDrawable(R.styleable.TitleBarView_right_icon2);

        // By default the left icon is shown and the title text mark is hidden.
        boolean leftIconVisibility = typedArray.getBoolean(R.styleable.TitleBarView_left_icon_visibility, true);
        boolean TextMarkVisibility = typedArray.getBoolean(R.styleable.TitleBarView_text_mark_visibility, false);
        titleLeftIcon.setVisibility(leftIconVisibility ? VISIBLE : GONE);
        titleTextMark.setVisibility(TextMarkVisibility ? VISIBLE : GONE);
        // Texts are applied before icons, so when a side has both, the icon block below runs last
        // and wins. For example, left_text="Back" plus left_icon leaves the icon visible and the
        // text GONE.
        if (!TextUtils.isEmpty(leftText))
            setLeftText(leftText);
        if (!TextUtils.isEmpty(rightText))
            setRightText(rightText);
        if (!TextUtils.isEmpty(centerText))
            setTitleText(centerText);

        if (leftIcon != null) {
            titleLeftIcon.setImageDrawable(leftIcon);
            titleLeftIcon.setVisibility(VISIBLE);
            titleLeftText.setVisibility(GONE);


        }

        if (rightIcon != null) {
            titleRightIcon.setImageDrawable(rightIcon);
            titleRightIcon.setVisibility(VISIBLE);
            titleRightText.setVisibility(GONE);
        }

        // The second right icon also hides the right text, so either right icon overrides
        // right_text.
        if (rightIcon2 != null) {
            titleRightIcon2.setImageDrawable(rightIcon2);
            titleRightIcon2.setVisibility(VISIBLE);
            titleRightText.setVisibility(GONE);
        }


        titleLayout.setBackgroundColor(bgColor);

        // Recycling must come after every attribute read, because the TypedArray must not be used
        // once recycled.
        typedArray.recycle();
    }

    /**
     * 设置左侧文字内容
     *
     * @param leftText
     */
    public void setLeftText(String leftText) {
        // Showing the text hides the left icon, so the left side shows one of the two at a time.
        titleLeftText.setText(leftText);
        titleLeftText.setVisibility(VISIBLE);
        titleLeftIcon.setVisibility(GONE);
    }

    /**
     * 设置右侧文字内容
     *
     * @param rightText
     */
    public void setRightText(String rightText) {
        // Both right icons are hidden here, while setRightIcon and setRightIcon2 each hide only
        // the text.
        titleRightText.setText(rightText);
        titleRightText.setVisibility(VISIBLE);
        titleRightIcon.setVisibility(GONE);
        titleRightIcon2.setVisibility(GONE);
    }

    /**
     * 获得右侧文字内容
     *
     * @return
     */
    public String getRightTextString() {
        // Trims surrounding whitespace, e.g. " Save " returns "Save".
        return titleRightText.getText().toString().trim();
    }

    /**
     * 设置标题内容
     *
     * @param title
     */
    public void setTitleText(String title) {
        titleCenterText.setText(title);
        // Makes the title visible again if setTitleTextVisiaility had hidden it.
        titleCenterText.setVisibility(VISIBLE);
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        titleCenterText.setTextColor(color);
    }

    /**
     * 设置左侧图标
     *
     * @param leftIcon
     */
    public void setLeftIcon(int leftIcon) {
        // Mirrors setLeftText: the icon becomes visible and the left text is hidden.
        titleLeftIcon.setImageResource(leftIcon);
        titleLeftIcon.setVisibility(VISIBLE);
        titleLeftText.setVisibility(GONE);

    }

    /**
     * 设置右侧图标
     *
     * @param rightIcon
     */
    public void setRightIcon(int rightIcon) {
        // Hides the right text but leaves titleRightIcon2 as it is.
        titleRightIcon.setVisibility(VISIBLE);
        titleRightIcon.setImageResource(rightIcon);
        titleRightText.setVisibility(GONE);
    }

    /**
     * 设置右侧图标2
     *
     * @param rightIcon
     */
    public void setRightIcon2(int rightIcon) {
        // Hides the right text but leaves titleRightIcon as it is.
        titleRightIcon2.setVisibility(VISIBLE);
        titleRightIcon2.setImageResource(rightIcon);
        titleRightText.setVisibility(GONE);
    }

    /**
     * 设置右侧Text颜色
     *
     * @param color
     */
    public void setRightTextColor(int color) {
        titleRightText.setTextColor(color);
    }

    /**
     * 设置右侧Text Bg
     *
     * @param res
     */
    public void setRightBackgroud(Drawable res) {
        titleRightText.setBackground(res);
    }

    /**
     * 设置右侧Text Bg
     *
     * @param res
     */
    public void setRightBackgroudColor(int res) {
        titleRightText.setBackgroundColor(res);
    }

    /**
     * 设置右侧Text Bg
     *
     * @param res
     */
    public void setRightBackgroudRes(int res) {
        titleRightText.setBackgroundResource(res);
    }

    /**
     * 右侧Text 显示or隐藏
     *
     * @param res
     */
    public void setRightTextVisiaility(int res) {
        // Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) directly.
        titleRightText.setVisibility(res);
    }


    /**
     * 左侧图标、文字点击事件
     *
     * @param listener
     */
    public void setLeftClick(OnClickListener listener) {
        // One listener serves both left views, so the caller gets the same callback whichever of
        // them is showing.
        titleLeftText.setOnClickListener(listener);
        titleLeftIcon.setOnClickListener(listener);
    }


    /**
     * 右侧右侧图标、文字点击事件
     *
     * @param listener
     */
    public void setRightClick(OnClickListener listener) {
        // Covers the right text and the first right icon; titleRightIcon2 is wired separately
        // through setRightClick2.
        titleRightText.setOnClickListener(listener);
        titleRightIcon.setOnClickListener(listener);
    }

    /**
     * 右侧图标、文字 是否可用
     *
     */
    public void setRightEnabled(boolean status) {
        // titleRightIcon2 keeps its enabled state here.
        titleRightText.setEnabled(status);
        titleRightIcon.setEnabled(status);
    }

    /**
     * 右侧图标点击事件
     *
     * @param listener
     */
    public void setRightClick2(OnClickListener listener) {
        titleRightIcon2.setOnClickListener(listener);
    }

    /**
     * 标题、标题下拉按钮点击事件
     *
     * @param listener
     */
    public void setTitleClick(OnClickListener listener) {
        titleCenterText.setOnClickListener(listener);
        titleTextMark.setOnClickListener(listener);
    }

    /**
     * 左侧按钮 显示or隐藏
     *
     * @param visiaility
     */
    public void setLeftIconVisiaility(int visiaility) {
        // Changes only the icon, so the left text keeps its current visibility.
        titleLeftIcon.setVisibility(visiaility);
    }

    /**
     * 标题下拉按钮 显示
     *
     * @param resId
     */
    public void setTitleMarkRes(int resId) {
        titleTextMark.setImageResource(resId);
        // A resource id of 0 hides the mark; any other id shows it.
        setTitleTextMarkVisiaility(resId != 0 ? VISIBLE : GONE);
    }

    /**
     * 标题下拉按钮 显示or隐藏
     *
     * @param visiaility
     */
    public void setTitleTextMarkVisiaility(int visiaility) {
        titleTextMark.setVisibility(visiaility);
    }

    /**
     * 顶部标题 显示or 隐藏
     *
     * @param visiaility
     */
    public void setTitleTextVisiaility(int visiaility) {
        titleCenterText.setVisibility(visiaility);
    }

    /**
     * 左侧标记 显示or 隐藏
     *
     * @param visiaility
     */
    public void setLeftMarkVisiaility(int visiaility) {
        titleLeftMark.setVisibility(visiaility);
    }

    /**
     * 右侧图标显示or隐藏
     *
     * @param visiaility
     */
    public void setRightIconVisiaility(int visiaility) {
        titleRightIcon.setVisibility(visiaility);
    }

    /**
     * 右侧图标2显示or隐藏
     *
     * @param visiaility
     */
    public void setRightIcon2Visiaility(int visiaility) {
        titleRightIcon2.setVisibility(visiaility);
    }

    /**
     * 等待进度条显示or隐藏
     *
     * @param visiaility
     */
    public void setProgressBarVisiaility(int visiaility) {
        progressBar.setVisibility(visiaility);
    }

    public void setTitleBackground(int color) {
        // Replaces the color set from title_bg in initView.
        titleLayout.setBackgroundColor(color);
    }

    public void setTitleCenterTextColor(int color) {
        // Has the same effect as setTitleTextColor.
        titleCenterText.setTextColor(color);
    }

}
