/*
 * Lets the user create a new class-zone album or edit an existing one. initDatas reads the "qid"
 * extra and an optional serialized "album" extra; an album switches the screen into edit mode,
 * prefills both fields and sets album_id. The save button sends an add request (carrying qId) when
 * album_id is 0, otherwise a modify request (carrying album_id). onSuccessResult routes each reply
 * by call id to handleAddOk or handleModiOk. Both pass success to handleEditOk, which either hands
 * the album id back to the caller or broadcasts it and closes the screen.
 */
package cn.evrovik.teacher.classzone.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.base.BaseActivity;
import cn.evrovik.teacher.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumAddRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumAddResponse;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumModiRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumModiResponse;
import cn.evrovik.teacher.classzone.ClasszoneConstans;
import cn.evrovik.teacher.showmsg.ShowMsg;

/**
 * 班级圈的相册 添加、编辑
 *
 */
public class ClasszoneAlbumMaintainActivity extends BaseActivity {

	TextView btn_album_save;
	RelativeLayout back_area;
	EditText et_album_name;
	EditText et_album_introduce;
	LinearLayout ll_album_tag_op;
	TextView tv_album_maintain_label;
	/**
	 * Stays 0 unless initDatas finds an "album" extra, so albumSave treats 0 as add and any other
	 * value as modify.
	 */
	private int album_id = 0;// 存在就是修改
	/**
	 * These call ids are passed to the request constructors and read back in onSuccessResult to
	 * tell the two replies apart.
	 */
	private final int CALLID_CLASSZONE_ALBUM_ADD = 1;
	private final int CALLID_CLASSZONE_ALBUM_MODI = 2;
	/**
	 * Taken from the "qid" extra with default 0; only the add request carries it.
	 */
	int qId = 0;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_album_maintain);
	}

	@Override
	public void bindController() {
		back_area = (RelativeLayout) findViewById(R.id.back_area);
		btn_album_save = (TextView) findViewById(R.id.btn_album_save);
		et_album_name = (EditText) findViewById(R.id.et_album_name);
		et_album_introduce = (EditText) findViewById(R.id.et_album_introduce);
		ll_album_tag_op = (LinearLayout) findViewById(R.id.ll_album_tag_op);
		tv_album_maintain_label = (TextView) findViewById(R.id.tv_album_maintain_label);
	}

	@Override
	public void setListener() {

		back_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_album_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				albumSave();
			}
		});
		// Only the color is set here; clickability first changes when the watcher below sees the
		// name text change.
		btn_album_save.setTextColor(getResources().getColor(
				R.color.btn_dark_gray));

		et_album_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Uses the untrimmed length, so a name of only spaces turns the button green;
				// albumSave's trimmed check catches that case.
				if (s.toString().length() > 0) {
					btn_album_save.setTextColor(getResources().getColor(
							R.color.btn_light_green));
					btn_album_save.setClickable(true);
				} else {
					btn_album_save.setTextColor(getResources().getColor(
							R.color.btn_dark_gray));
					btn_album_save.setClickable(false);
				}
			}
		});
	}

	private void albumSave() {

		// Trimmed check rejects empty or blank names with a prompt instead of sending a request.
		if (et_album_name.getText().toString().trim().length() == 0) {
			hideKeyBoard();
			ShowMsg.alertFailText(ClasszoneAlbumMaintainActivity.this,
					"请填写相册名称");
		} else {
			if (album_id == 0) {// 添加相册

				YBT_ClasszoneAlbumAddRequest request = new YBT_ClasszoneAlbumAddRequest(
						CALLID_CLASSZONE_ALBUM_ADD,qId);
				request.setName(et_album_name.getText().toString().trim());
				request.setDescription(et_album_introduce.getText().toString()
						.trim());
				SendRequets(request, "post", false);
			} else {// 修改相册
				YBT_ClasszoneAlbumModiRequest request = new YBT_ClasszoneAlbumModiRequest(
						CALLID_CLASSZONE_ALBUM_MODI);
				request.setAlbumId(album_id);
				request.setName(et_album_name.getText().toString().trim());
				request.setDescription(et_album_introduce.getText().toString()
						.trim());
				SendRequets(request, "post", false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		// Request code 11 arrives when handleEditOk calls this method directly, not from a started
		// activity; the Intent carrying albumId is passed to the caller and the screen closes.
		case 11:
			setResult(RESULT_OK, data);
			finish();
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initDatas() {

		Intent intent = getIntent();
		qId = intent.getIntExtra("qid", 0);
		if (intent.getSerializableExtra("album") != null) {
			ClassAlbum currentAlbum = (ClassAlbum) intent
					.getSerializableExtra("album");
			album_id = currentAlbum.album_id;
			tv_album_maintain_label.setText("编辑相册");
			et_album_name.setText(currentAlbum.name);
			et_album_introduce.setText(currentAlbum.description);
		}

	}

	@Override
	public void setDatas() {

	}

	private void handleEditOk(int albumId, int what) {

		// Launched from album selection: return the id through case 11 of onActivityResult.
		// Otherwise broadcast with an action named after ClasszoneAlbumsFragment, where "what" is
		// 2 for add or 3 for update.
		if (getIntent().getIntExtra("from", -1) == ClasszoneConstans.ACTION_FROM_ID_ALBUM_SELECT) {

			Intent intent = new Intent();
			intent.putExtra("albumId", albumId);
			onActivityResult(11, RESULT_OK,
					intent);

		} else {

			Intent intent = new Intent();
			intent.setAction(ClasszoneAlbumsFragment.class.getName());
			intent.putExtra("what", what);
			intent.putExtra("albumId", albumId);
			sendBroadcast(intent);

			setResult(RESULT_OK);

			finish();
		}

	}

	private void handleAddOk(HttpResultBase result) {
		YBT_ClasszoneAlbumAddResponse response = (YBT_ClasszoneAlbumAddResponse) result;
		Log.i(getClass().toString(),
				"handleAddOk start with album_id = "
						+ response.datas.albumId);
		// A resultCode of 1 means success; any other value shows the server's resultMsg and keeps
		// the screen open for another try.
		if (response.datas.resultCode == 1) {// 响应码
			// 添加或修改完成后返回albumId，what：2 - 添加;3 - 更新
			handleEditOk(response.datas.albumId, 2);

		} else {
			hideKeyBoard();
			ShowMsg.alertFailText(
					ClasszoneAlbumMaintainActivity.this,
					response.datas.resultMsg);
		}
	}

	private void handleModiOk(HttpResultBase result) {

		YBT_ClasszoneAlbumModiResponse response = (YBT_ClasszoneAlbumModiResponse) result;
		if (response.datas.resultCode == 1) {// 响应码
			// The id reported here is the one read in initDatas, not a value taken from the modify
			// reply.
			handleEditOk(this.album_id, 3);
		} else {
			hideKeyBoard();
			ShowMsg.alertFailText(
					ClasszoneAlbumMaintainActivity.this,
					response.datas.resultMsg);
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		// Any call id other than the two constants is ignored.
		switch (result.getCallid()) {
		case CALLID_CLASSZONE_ALBUM_ADD:
			handleAddOk(result);
			break;
		case CALLID_CLASSZONE_ALBUM_MODI:
			handleModiOk(result);
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		ShowMsg.alertFailText(ClasszoneAlbumMaintainActivity.this,
				"onFailResult");
	}

	private boolean hideKeyBoard() {
		try {
			// getCurrentFocus returns null when no view has focus; the catch turns that case into
			// a false result.
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		} catch (NullPointerException e) {
			return false;
		}

	}
}
