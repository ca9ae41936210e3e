/*
 * Shows a guide bubble with a message and an arrow as a full-width dropdown under a view. The
 * popup is built once in the constructor. The setters return this so calls can chain, for example
 * setContentText, then rightView, then showGuide. rightView hides the first arrow image and shows
 * the right-side one.
 */
package cn.evrovik.teacher.view.pupopwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.evrovik.teacher.R;

/**
 * 引导弹窗
 */
public class GuidePopupwindow {
    /**
     * Marker type only; it adds nothing to PopupWindow.OnDismissListener.
     */
    public interface OnDismissListener extends PopupWindow.OnDismissListener {}
    private Context mContext;
    private PopupWindow popupWindow;
    private TextView textTv;
    private ImageView jiantouIv;
    private ImageView rightJiantouIv;

    public GuidePopupwindow(Context mContext){
        this.mContext = mContext;
        initView();
    }

    private void initView(){
        View inflate = View.inflate(mContext, R.layout.popup_guide_view,null);
        textTv = (TextView)inflate.findViewById(R.id.text);
        jiantouIv = (ImageView)inflate.findViewById(R.id.popup_jiantou);
        rightJiantouIv = (ImageView)inflate.findViewById(R.id.popup_jiantou_right);
        popupWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background plus outside-touchable lets a tap outside close the guide.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public GuidePopupwindow setContentText(String msg){
        textTv.setText(msg);
        return this;
    }

    public GuidePopupwindow showGuide(View view){
        return showGuide(view,0,0);
    }

    /**
     * x and y shift the popup, in pixels, from the anchor's lower-left corner.
     */
    public GuidePopupwindow showGuide(View view,int x,int y){
        popupWindow.showAsDropDown(view,x,y);
        return this;
    }

    public GuidePopupwindow rightView(){
        jiantouIv.setVisibility(View.GONE);
        rightJiantouIv.setVisibility(View.VISIBLE);
        return this;
    }

    public GuidePopupwindow setOnDismissListener(PopupWindow.OnDismissListener listener){
        popupWindow.setOnDismissListener(listener);
        return this;
    }

}
