/*
 * Backs the plain member list. Each row shows a face image: the teacher icon when user_type is
 * "0", otherwise the default, loaded from imageUrl when it is present. It also shows the nickname
 * and a checkbox. In model 1 the checkbox is shown on every row except the logged-in user's. Each
 * change writes item.checked and sends message 0 to the handler, so the screen can recompute its
 * selection.
 */
package cn.evrovik.teacher.activity.qunchat;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.UserMethod;
import cn.evrovik.teacher.ui.chat.network.YBT_GetQunMemberResult;
import cn.evrovik.widget.image.CircleImageView;

import java.util.List;

public class QunMemberListAdapter extends BaseAdapter {
	
	private List<YBT_GetQunMemberResult.memberstruct> list;
	private Context context;
	private LayoutInflater inflater;
	private Handler handler;
	private int model = 0;
	
	public QunMemberListAdapter(List<YBT_GetQunMemberResult.memberstruct> list, Context context, Handler handler, int model) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.model = model;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the member object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each row gets a fresh
		// checkbox and listener.
		View view = inflater.inflate(R.layout.qun_member_list_item, null);
		holder = new Holder();
		holder.img_face = (CircleImageView) view.findViewById(R.id.face); // 群成员头像
		holder.name = (TextView) view.findViewById(R.id.name);// 群成员名字
		holder.cb_select = (CheckBox) view.findViewById(R.id.cb_select);
		view.setTag(holder);
		final YBT_GetQunMemberResult.memberstruct item = list.get(position);

		// 判断是家长还是老师
		int faceid = R.drawable.face;
		if ("0".equals(item.user_type)) {// 0为老师
			faceid = R.drawable.pb_teacher;
		}
		if (item.imageUrl != null) {
			holder.img_face.setImageUrl(item.imageUrl, faceid, faceid);//加载网络图片
		} else {
			holder.img_face.setImageDrawable(context.getResources().getDrawable(faceid));
		}
		holder.name.setText(item.getNickName());// 设给视图：群成员名字
		
		// The checked state is restored before the listener is attached below, so restoring it
		// sends no message.
		if (item.checked) {
			holder.cb_select.setChecked(true);
		} else {
			holder.cb_select.setChecked(false);
		}
		
		if (model == 1) {// 群管理成员删除列表
			holder.cb_select.setVisibility(View.VISIBLE);
			
			//当前登录用户设置为不能删除
			if (item.accountId.equals(UserMethod.getLoginUser().account_id)) {
				holder.cb_select.setVisibility(View.GONE);
			}
			
			holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					item.checked = isChecked;
					handler.sendEmptyMessage(0);
				}
			});
		} else {
			holder.cb_select.setVisibility(View.GONE);
		}
		return view;
	}
	
	private final class Holder {
		CircleImageView img_face;// 群成员头像
		TextView name;// 群成员名字
		CheckBox cb_select;
	}
	/**
	 * Each row keeps its own Holder through setTag; this field holds only the last one built.
	 */
	private Holder holder;

}
