/*
 * Creates or edits a class-zone album. initDatas reads the "qid" extra and an optional serialized
 * "album"; a non-zero album_id makes albumSave send a modify request instead of an add request.
 * The request life cycle runs through onStartResult and onStopResult, which lock the save button
 * and show a loading dialog, and then through onSuccessResult, which routes by call id to
 * handleAddOk or handleModiOk. On success, handleEditOk either hands the album id back to
 * ClasszoneAlbumSelectActivity as an activity result, or broadcasts it to ClasszoneAlbumsFragment
 * and finishes.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.content.Context;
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
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.ClasszoneConstans;
import cn.evrovik.teacher.ui.classzone.entity.ClassAlbum;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumAddRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumAddResponse;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumModiRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumModiResponse;
import cn.evrovik.teacher.util.showmsg.ShowMsg;

public class ClasszoneAlbumMaintainActivity extends BaseActivity {

	TextView btn_album_save;
	RelativeLayout back_area;
	EditText et_album_name;
	EditText et_album_introduce;
	LinearLayout ll_album_tag_op;
	TextView tv_album_maintain_label;
	private boolean isLoading = false;
	/**
	 * Zero means create mode. initDatas replaces it with the id of the album passed in, and that
	 * decides which request albumSave builds and which id handleModiOk reports.
	 */
	private int album_id = 0;

	/**
	 * The call ids are given to each request and come back through getCallid(), which is how
	 * onSuccessResult tells an add reply from a modify reply.
	 */
	private final int CALLID_CLASSZONE_ALBUM_ADD = 1;
	private final int CALLID_CLASSZONE_ALBUM_MODI = 2;
	/**
	 * Taken from the "qid" extra (default 0) and sent only with the add request.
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
	public void setDatas() {
	}

	@Override
	public void setListener() {
		back_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClasszoneAlbumMaintainActivity.this.finish();
			}
		});

		btn_album_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				albumSave();
			}
		});

		// The button starts gray. The watcher below switches its color and clickability as the
		// name field empties or fills.
		btn_album_save.setTextColor(getResources().getColor(R.color.btn_dark_gray));
		
		et_album_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// The untrimmed length is checked here, so a name made only of spaces enables the
				// button; albumSave then rejects it with its trimmed check.
				if(s.toString().length()>0) {
					btn_album_save.setTextColor(getResources().getColor(R.color.btn_light_green));
					btn_album_save.setClickable(true);
				}
				else {
					btn_album_save.setTextColor(getResources().getColor(R.color.btn_dark_gray));
					btn_album_save.setClickable(false);
				}
				
			}
		});
	}

	private void albumSave() {
		// Trimming means input such as "   " counts as empty, so no request is sent for a blank
		// name.
		if (et_album_name.getText().toString().trim().length() == 0) {
			hideKeyBoard();
			ShowMsg.alertFailText(ClasszoneAlbumMaintainActivity.this, "请填写相册名称");
			return;
		}

		// album_id stays 0 unless an album came in through the intent, so this branch is create,
		// and the else branch modifies the existing album.
		if (album_id == 0) {
			YBT_ClasszoneAlbumAddRequest request = new YBT_ClasszoneAlbumAddRequest(CALLID_CLASSZONE_ALBUM_ADD,qId);
			request.setName(et_album_name.getText().toString().trim());
			request.setDescription(et_album_introduce.getText().toString()
					.trim());
			SendRequets(request, "post", false);
		} else {
			YBT_ClasszoneAlbumModiRequest request = new YBT_ClasszoneAlbumModiRequest(CALLID_CLASSZONE_ALBUM_MODI);
			request.setAlbumId(album_id);
			request.setName(et_album_name.getText().toString().trim());
			request.setDescription(et_album_introduce.getText().toString()
					.trim());
			SendRequets(request, "post", false);
		}
	}
	
	/**
	 * handleEditOk calls this directly with REQUEST_ALBUM_NEW, so the data holding "albumId"
	 * becomes this activity's result for the selecting screen before it finishes.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == ClasszoneAlbumSelectActivity.REQUEST_ALBUM_NEW) {
			this.setResult(RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void initDatas() {
		Intent intent = getIntent();
		qId = intent.getIntExtra("qid", 0);
		if (intent.getSerializableExtra("album") != null) {
			ClassAlbum album = (ClassAlbum) intent
					.getSerializableExtra("album");
			// If an album is passed, its values prefill the form and album_id switches albumSave
			// to the modify request.
			album_id = album.album_id;
			tv_album_maintain_label.setText("编辑相册");
			et_album_name.setText(album.name);
			et_album_introduce.setText(album.description);
		}
	}
	
	/**
	 * albumId is the new id from the add reply or album_id for a modify; what is 2 after an add
	 * and 3 after a modify, and is carried only in the broadcast.
	 */
	private void handleEditOk(int albumId, int what) {
		Intent intent = getIntent();
		int from = intent.getIntExtra("from", -1);
		// 11006: opened by ClasszoneAlbumSelectActivity to create a new album
		if (from == ClasszoneConstans.ACTION_FROM_ID_ALBUM_SELECT) {
			Intent datai = new Intent();
			datai.putExtra("albumId", albumId);
			onActivityResult(ClasszoneAlbumSelectActivity.REQUEST_ALBUM_NEW,
					RESULT_OK, datai);
		} else {
			Intent broadcast = new Intent();
			// The action is the fully qualified name of ClasszoneAlbumsFragment, so only receivers
			// registered for that exact action get the update.
			broadcast.setAction(ClasszoneAlbumsFragment.class.getName());
			broadcast.putExtra("what", what);
			broadcast.putExtra("albumId", albumId);
			sendBroadcast(broadcast);
			setResult(RESULT_OK);
			finish();
		}
	}
	
	private void handleAddOk(HttpResultBase resQuestion) {
		YBT_ClasszoneAlbumAddResponse res = (YBT_ClasszoneAlbumAddResponse) resQuestion;
		// Only resultCode 1 is treated as success; any other code shows the server's resultMsg and
		// keeps the form open for another try.
		if (res.datas.resultCode == 1) {
			handleEditOk(res.datas.data.albumId, 2);
			Log.i(getClass().toString(), "handleAddOk start with album_id = "
					+ res.datas.data.albumId);
		} else {
			hideKeyBoard();
			ShowMsg.alertFailText(ClasszoneAlbumMaintainActivity.this,
					res.datas.resultMsg);
		}
	}
	
	private void handleModiOk(HttpResultBase resQuestion) {
		YBT_ClasszoneAlbumModiResponse res = (YBT_ClasszoneAlbumModiResponse) resQuestion;
		if (res.datas.resultCode == 1) {
			handleEditOk(album_id, 3);
		} else {
			hideKeyBoard();
			ShowMsg.alertFailText(ClasszoneAlbumMaintainActivity.this,
					res.datas.resultMsg);
		}
	}

	@Override
	public void onStartResult(int callid, Object resQuestion) {
		super.onStartResult(callid, resQuestion);
		// Disabling the button blocks a second save while a request is running; onStopResult
		// enables it again and closes the dialog.
		btn_album_save.setEnabled(false);
		showLoadDialog("请稍等...");
	}

	@Override
	public void onSuccessResult(HttpResultBase resQuestion) {
		switch (resQuestion.getCallid()) {
		case CALLID_CLASSZONE_ALBUM_MODI: {
			handleModiOk(resQuestion);
			break;
		}
		case CALLID_CLASSZONE_ALBUM_ADD: {
			handleAddOk(resQuestion);
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	public void onFailResult(HttpResultBase resQuestion) {
		ShowMsg.alertFailText(ClasszoneAlbumMaintainActivity.this,
				"onFailResult");
	}

	@Override
	public void onStopResult(int calledID, Object resQuestion) {
		super.onStopResult(calledID, resQuestion);
		btn_album_save.setEnabled(true);
		DismissLoadDialog();
	}

	/**
	 * getCurrentFocus() returns null when no view has focus; the resulting NullPointerException is
	 * caught, and the method then returns false instead of true.
	 */
	private boolean hideKeyBoard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			return true;
		} catch (NullPointerException npe) {
		}
		return false;
	}
}
