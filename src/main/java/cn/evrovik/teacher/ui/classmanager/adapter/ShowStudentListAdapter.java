/*
 * Lists a student's contacts with relation name and mobile number, and for each one either an open
 * button or a status label chosen by connectorFlag. Tapping the open button posts a message
 * carrying that contact's id to the handler supplied by the caller, so the opening itself is
 * handled outside the adapter. The constructor and notifyDataSetChanged both count contacts whose
 * flag is one of "0" to "5" and clear isOpenAble once that count reaches two.
 */
package cn.evrovik.teacher.ui.classmanager.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.ui.classmanager.bean.ClassManagerConnector;

import java.util.List;

public class ShowStudentListAdapter extends BaseAdapter {

    private List<ClassManagerConnector> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts true and is only ever set to false by the two counting passes; nothing in the adapter
     * sets it back.
     */
    private boolean isOpenAble = true;
    private Handler mHandler;

    public ShowStudentListAdapter(List<ClassManagerConnector> list, Context context, Handler mHandler) {
        super();
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mHandler = mHandler;
        int count = 0;
        for (ClassManagerConnector data : list) {
            // A null flag is not counted, since equals with a null argument is false: flags "0",
            // null, "3" give a count of 2 and clear isOpenAble, while "1", null, "9" give 1 and
            // leave it true.
            if (data != null && ("0".equals(data.connectorFlag) || "1".equals(data.connectorFlag) || "2".equals(data.connectorFlag) || "3".equals(data.connectorFlag) || "4".equals(data.connectorFlag) || "5".equals(data.connectorFlag))) {
                count++;
            }
        }
        if (count >= 2) {
            isOpenAble = false;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        int count = 0;
        for (ClassManagerConnector data : list) {
            // The count is repeated before calling super so that flag changes made since
            // construction are reflected before the list redraws.
            if (data != null && ("0".equals(data.connectorFlag) || "1".equals(data.connectorFlag) || "2".equals(data.connectorFlag) || "3".equals(data.connectorFlag) || "4".equals(data.connectorFlag) || "5".equals(data.connectorFlag))) {
                count++;
            }
        }
        if (count >= 2) {
            isOpenAble = false;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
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

            convertView = LayoutInflater.from(context).inflate(R.layout.showstudent_list_item, null);
            holder = new Holder();
            holder.relation_name = (TextView) convertView.findViewById(R.id.relation_name);
            holder.phone_num = (TextView) convertView.findViewById(R.id.phone_num);
            holder.tv_opened = (TextView) convertView.findViewById(R.id.tv_opened);
            holder.btn_open = (Button) convertView.findViewById(R.id.btn_open);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ClassManagerConnector connector = list.get(position);
        holder.relation_name.setText(connector.relationName);
        holder.phone_num.setText(connector.connectorMobile);

        // A null flag is treated like "0": the contact is shown as not yet opened and gets the
        // open button.
        if (connector.connectorFlag == null || "0".equals(connector.connectorFlag)) {
            holder.tv_opened.setVisibility(View.GONE);
            holder.btn_open.setVisibility(View.VISIBLE);
            // The id is stored on the button and read back in the click, so a recycled button
            // always sends the id of the contact it is currently bound to.
            holder.btn_open.setTag(connector.connectorId);
            holder.btn_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Message what is 2 and obj is the connector id; the handler's owner must act
                    // on that code.
                    mHandler.obtainMessage(2, v.getTag()).sendToTarget();
                }
            });
        } else if ("1".equals(connector.connectorFlag)) {
            holder.tv_opened.setText("已开通");
            holder.tv_opened.setVisibility(View.VISIBLE);
            holder.btn_open.setVisibility(View.GONE);
        } else if ("2".equals(connector.connectorFlag) || "3".equals(connector.connectorFlag) || "4".equals(connector.connectorFlag) || "5".equals(connector.connectorFlag)) {
            holder.tv_opened.setText("二次确认中");
            holder.tv_opened.setVisibility(View.VISIBLE);
            holder.btn_open.setVisibility(View.GONE);
        } else {
            holder.tv_opened.setVisibility(View.GONE);
            holder.btn_open.setVisibility(View.GONE);
        }

        return convertView;
    }


    private final class Holder {
        TextView relation_name;
        TextView phone_num;
        Button btn_open;
        TextView tv_opened;
    }
}
