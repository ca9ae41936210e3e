/*
 * Screen for editing one child's name, opened with a serialized child-info object under "dataj"
 * and a list position under "index". The field is prefilled from that child's childName. The right
 * button only checks for an empty name. Replies with call id UPDATEMYINFO (0) return the typed
 * text as "nickName" with RESULT_OK on success, or show "修改失败" on failure.
 */
package cn.evrovik.teacher.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;

/**
 * 修改名字
 */
public class UpdateChildNameActivity extends BaseActivity {

	private final static int UPDATEMYINFO = 0;// 修改个人信息回调值
	private EditText name_et;
	private RelativeLayout ly_back;
	private ImageButton btn_back, btn_right;
	private TextView tv_title;
	private YBT_GetChildrenInfoResult.MessageResultClass item;
	private Intent intent;
	/**
	 * Position in item.childrens; it is 0 when the Intent has no "index".
	 */
	private int index = 0;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_updatechildname);
	}

	@Override
	public void bindController() {
		name_et = (EditText) findViewById(R.id.name_et);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_right = (ImageButton) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		tv_title = (TextView) findViewById(R.id.tv_title);

		ly_back = (RelativeLayout) findViewById(R.id.back_area);

	}

	@Override
	public void setListener() {
		btn_right.setOnClickListener(oncl);
		ly_back.setOnClickListener(oncl);

	}

	@Override
	public void initDatas() {
		intent = getIntent();
		// The starting Intent must carry "dataj", and the index must lie within childrens;
		// otherwise the lookup below throws.
		item = (YBT_GetChildrenInfoResult.MessageResultClass) intent
				.getSerializableExtra("dataj");
		index = intent.getIntExtra("index", 0);
		name_et.setText(item.childrens.get(index).childName);
		tv_title.setText("修改名字");
	}

	@Override
	public void setDatas() {

	}

	private View.OnClickListener oncl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(btn_back) || v.equals(ly_back)) {
				finish();
			}  else if (v.equals(btn_right)) {
				// An empty field shows "请输入名字"; a non-empty one triggers nothing else in this
				// handler.
				if (name_et.getText().length() == 0) {
					alertFailText("请输入名字");
				}
			}
		}
	};

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		DismissLoadDialog();
		if (result.getCallid() == UPDATEMYINFO) {
			// 提交修改信息
			Intent data = new Intent();
			// The caller reads the edited text back under the key "nickName" with RESULT_OK.
			data.putExtra("nickName", name_et.getText().toString());
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
		if (result.getCallid() == UPDATEMYINFO) {
			alertFailText("修改失败");
		}
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
	}
}
