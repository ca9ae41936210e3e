/*
 * Full-width list dialog that shows a list of strings and reports the tapped string to a Handler.
 * After show() has run onCreate, setData attaches an adapter over the list. It also installs a
 * listener that posts what=1 with the item under "data", then dismisses the dialog.
 * setOnItemClickListener and setData both replace the ListView's single item listener, so
 * whichever is called last decides what a tap does.
 */
package cn.evrovik.teacher.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evrovik.teacher.R;

import java.util.List;

public class ClasszoneImageClickDialog extends Dialog {

	private Context mContext;
	private TextView titleTv;
	private ListView lv;
	private AdapterView.OnItemClickListener mOnItemClick;
	AlertDialogForItemsListAdapter adapter;

	public ClasszoneImageClickDialog(Context context) {
		super(context);
		mContext = context;
	}

	public ClasszoneImageClickDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertdialog_main);
		Window win = getWindow();
		// Full screen width, with height only as tall as the list content.
		win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		initViews();
	}

	private void initViews() {
		titleTv = (TextView) findViewById(R.id.title);
		lv = (ListView) findViewById(R.id.alertlistview);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		mOnItemClick = onItemClickListener;
		lv.setOnItemClickListener(mOnItemClick);
	}

	/**
	 * Needs `lv`, so it must be called after onCreate; for example, tapping the second of
	 * ["A","B"] posts data "B".
	 */
	public void setData(List<String> arrays, final Handler mHandler) {
		ClasszoneImageClickAdapter adapter = new ClasszoneImageClickAdapter(
				arrays, mContext);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				ListView listView = (ListView) adapterView;
				String data = (String) listView.getItemAtPosition(position);
				Bundle bundle = new Bundle();
				bundle.putString("data", data);
				Message msg = new Message();
				msg.what = 1;
				msg.setData(bundle);
				// The Handler gets the message before dismiss(), so the choice is delivered even
				// though the dialog closes at once.
				mHandler.sendMessage(msg);
				dismiss();
			}
		});
	}
}
