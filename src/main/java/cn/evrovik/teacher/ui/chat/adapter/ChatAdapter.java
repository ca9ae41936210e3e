/*
 * Turns a list of chat messages into rows. Each call builds a new MessageItem for its bean and
 * tags the row view with it. The tag on a recycled row is only used to release the old image item.
 * The recycled view itself is never reused.
 */
package cn.evrovik.teacher.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.base.BaseBean;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;

import java.util.List;

public class ChatAdapter extends BaseObjectListAdapter {
	public ChatAdapter(BaseApplication mBaseApplication, Context mContext, List<? extends BaseBean> beans) {
        super(mBaseApplication, mContext, beans);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //返回每一行的布局
    	ChatMessageBean bean = (ChatMessageBean) getItem(position);
        View view;
        //每一行都重新创建，不复用旧的条目
        if (convertView == null) {
        	MessageItem messageItem = MessageItem.getInstance(bean,mContext);
        	messageItem.fillContent();
        	view = messageItem.getRootView();
			view.setTag(messageItem);
        } else {
        	MessageItem messageItem = (MessageItem) convertView.getTag();
			// Only image items get destroyImg before their row is replaced.
			if (messageItem instanceof ImageMessageItem) {// 图片消息
				((ImageMessageItem) messageItem).destroyImg();
			}

			messageItem = MessageItem.getInstance(bean, mContext);
			messageItem.fillContent();

			view = messageItem.getRootView();
        	view.setTag(messageItem);
        }

        //返回这行的内容
        return view;
    }


}
