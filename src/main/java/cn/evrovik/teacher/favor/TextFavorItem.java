/*
 * Shows a favorited text message: onInitViews inflates the text layout into the inherited
 * container, fills it with the bean's message content and attaches the inherited long-click
 * listener, with no click action.
 */
package cn.evrovik.teacher.favor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.favor.bean.FavorItemBean;

public class TextFavorItem extends FavorListItem {
    
    private TextView favor_etv_msgtext;
    
    public TextFavorItem(FavorItemBean favorItemBean, Context mContext){
        super(favorItemBean, mContext);
    }

    @Override
    public void onInitViews() {
        View view = mInflater.inflate(R.layout.favor_text, null);
        favor_layout_messagecontainer.addView(view);
        
        favor_etv_msgtext = (TextView) view.findViewById(R.id.favor_etv_msgtext);
        favor_etv_msgtext.setText(favorItemBean.msgContent);
        view.setOnLongClickListener(olcl);
    }
}
