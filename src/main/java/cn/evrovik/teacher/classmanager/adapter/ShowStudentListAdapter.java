/*
 * Binds ClassManagerConnector beans to list rows that show a relation name, a mobile number, and
 * either a status label or an open button. The constructor and notifyDataSetChanged each count
 * connectors whose xxtflag is "0" to "5", and they clear isOpenAble once that count reaches 2.
 * getView reads that flag to decide whether to show the button. Pressing the button is passed to
 * the supplied Handler as message 2.
 */
package cn.evrovik.teacher.classmanager.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.classmanager.bean.ClassManagerConnector;

import java.util.List;

public class ShowStudentListAdapter extends BaseAdapter{
	private List<ClassManagerConnector> list;
	private Context  context;
	private LayoutInflater inflater;
	private Handler mHandler;
	/**
	 * Starts true and is only ever set to false. Neither count sets it back, so removing
	 * connectors later does not re-enable opening.
	 */
	private boolean isOpenAble = true;
	public ShowStudentListAdapter(List<ClassManagerConnector> list,Context context,Handler mHandler){
		 this.list = list;
		 this.context = context;
		 inflater = LayoutInflater.from(context);
		 this.mHandler = mHandler;
		 int count = 0;
		 for (ClassManagerConnector connector : list) {
			 if (connector != null) {
				if ("0".equals(connector.xxtflag)||"1".equals(connector.xxtflag)
						||"2".equals(connector.xxtflag)||"3".equals(connector.xxtflag)
						||"4".equals(connector.xxtflag)||"5".equals(connector.xxtflag)) {
					count ++;
				}
			}
		}
		 // Example: connectors flagged "1" and "2" give a count of 2, so rows with ishacmcc "1"
		 // and a null xxtflag lose their open button.
		 if (count >= 2) {
			isOpenAble = false;
		}
	}
	@Override
	public void notifyDataSetChanged() {
		int count = 0;
		 for (ClassManagerConnector connector : list) {
			 if (connector != null) {
				if ("0".equals(connector.xxtflag)||"1".equals(connector.xxtflag)
						||"2".equals(connector.xxtflag)||"3".equals(connector.xxtflag)
						||"4".equals(connector.xxtflag)||"5".equals(connector.xxtflag)) {
					count ++;
				}
			}
		}
		 if (count >= 2) {
			isOpenAble = false;
		}
		// The recount runs before observers are told, so rows redrawn by this notification see the
		// new isOpenAble.
		super.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean; a caller that wants the connector has to use
		// list.get itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView =LayoutInflater.from(context).inflate(R.layout.showstudent_list_item, null);
			holder= new Holder();
			holder.relation_name = (TextView) convertView.findViewById(R.id.relation_name);
			holder.phone_num = (TextView) convertView.findViewById(R.id.phone_num);
			holder.tv_opened = (TextView) convertView.findViewById(R.id.tv_opened);
			holder.btn_open = (Button) convertView.findViewById(R.id.btn_open);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
			
		}
		ClassManagerConnector bean = list.get(position);
		// A recycled view may still hold an earlier row's content, so a null entry blanks both
		// texts and hides both status views.
		if (bean == null) {
			holder.relation_name.setText("");
			holder.phone_num.setText("");
			holder.tv_opened.setVisibility(View.GONE);
			holder.btn_open.setVisibility(View.GONE);
			return convertView;
		}
		holder.relation_name.setText(bean.relationname);
		holder.phone_num.setText(bean.mobile);
		// Inside this branch xxtflag is null or "0". The inner test therefore hides the button
		// only when opening is blocked and xxtflag is null. A "0" connector with ishacmcc "1"
		// always gets the button and never reaches the "0" label branch below.
		if ("1".equals(bean.ishacmcc) && (bean.xxtflag==null || "0".equals(bean.xxtflag))) {
			if (!isOpenAble&&!"0".equals(bean.xxtflag)) {
				holder.tv_opened.setVisibility(View.GONE);
				holder.btn_open.setVisibility(View.GONE);
				
			}else {
				holder.tv_opened.setVisibility(View.GONE);
				holder.btn_open.setVisibility(View.VISIBLE);
				// The click listener reads the tag at press time, so resetting it on every bind
				// keeps a recycled button tied to this row's ybtconid.
				holder.btn_open.setTag(bean.ybtconid);
				holder.btn_open.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// message 2: open the service for the connector id in the tag
						mHandler.obtainMessage(2, v.getTag()).sendToTarget();
					}
				});
			}
			
		}else if ("0".equals(bean.xxtflag)) {
			holder.tv_opened.setText("禁用中");
			holder.tv_opened.setVisibility(View.VISIBLE);
			holder.btn_open.setVisibility(View.GONE);
		}else if("1".equals(bean.xxtflag)){
			holder.tv_opened.setText("已开通");
			holder.tv_opened.setVisibility(View.VISIBLE);
			holder.btn_open.setVisibility(View.GONE);
		}else if("2".equals(bean.xxtflag)){
			holder.tv_opened.setText("同步中");
			holder.tv_opened.setVisibility(View.VISIBLE);
			holder.btn_open.setVisibility(View.GONE);
		}else if("3".equals(bean.xxtflag)){
			holder.tv_opened.setText("二次确认中");
			holder.tv_opened.setVisibility(View.VISIBLE);
			holder.btn_open.setVisibility(View.GONE);
		}else if("4".equals(bean.xxtflag)){
			holder.tv_opened.setText("开通转二次确认中");
			holder.tv_opened.setVisibility(View.VISIBLE);
			holder.btn_open.setVisibility(View.GONE);
		}else if("5".equals(bean.xxtflag)){
			holder.tv_opened.setText("同步中转二次确认中");
			holder.tv_opened.setVisibility(View.VISIBLE);
			holder.btn_open.setVisibility(View.GONE);
		}else {
			holder.tv_opened.setText("");
			holder.tv_opened.setVisibility(View.GONE);
			holder.btn_open.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	private final class Holder{
		TextView relation_name;
		TextView phone_num;
		TextView tv_opened;
		Button btn_open;
	}
}
