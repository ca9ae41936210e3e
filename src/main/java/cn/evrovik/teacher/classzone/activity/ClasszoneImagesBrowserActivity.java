/*
 * Adds class-circle actions to the shared image browser. The menu handler matches each item label
 * to forward, save, favour or delete. The current picture's file id is the text after the last '='
 * in photos.get(mPosition). Favour takes the creator from a ClasszoneMsgMessage extra, or else
 * looks it up in a ClasszonePicGroup extra. Delete asks for confirmation in a dialog, routes the
 * answer through delHandler, and sends a delete request; on success picId and op 32 go back to the
 * caller. When started with requestCode 8, a take button returns the current picture as the new
 * cover. Both the cover and the delete path call onActivityResult directly, which sets the result
 * and closes the screen.
 */
package cn.evrovik.teacher.classzone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.net.ResultInterface;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.activity.ImageBrowserActivity;
import cn.evrovik.teacher.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.classzone.entity.ClasszonePicGroup;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumPicDelRequest;
import cn.evrovik.teacher.classzone.network.YBT_ClasszoneAlbumPicDelResponse;
import cn.evrovik.teacher.favor.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.showmsg.ShowMsg;
import cn.evrovik.widget.dialog.NewNormalDialog;

public class ClasszoneImagesBrowserActivity extends ImageBrowserActivity
		implements ResultInterface {

	public static final int CALLID_CLASSZONE_ALBUM_PIC_DEL_ONE = 23; // 班级圈删除1张图片
	public static final int CALLID_CLASSZONE_ALBUM_PIC_FAVOUR = 24; // 收藏一张图片

	/**
	 * dispatchMessage is overridden, so handleMessage is bypassed: what 0 cancels and any other
	 * value runs the delete.
	 */
	private Handler delHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			if (msg.what == 0) {
				doDelCancel();
			} else {
				doDel();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The requestCode extra defaults to -1; only 8 turns on the cover-change button.
		int requestCode = getIntent().getIntExtra("requestCode", -1);
		if (requestCode == 8) {
			// 选择更换封面
			tv_take.setVisibility(View.VISIBLE);
			tv_take.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					doChgCover();
				}
			});
		}

		// Replaces the parent's menu handler; the label under "data" selects the action, and any
		// other label does nothing.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				String name = msg.getData().getString("data");
				if ("转发到聊天".equals(name)) {
					forward2Chat();
				} else if ("转发到公告".equals(name)) {
					forward2Notice();
				} else if ("保存到手机".equals(name)) {
					save2Local();
				} else if ("收藏".equals(name)) {
					doFavour();
				} else if ("删除".equals(name)) {
					confirmDel();
				}
				super.handleMessage(msg);
			};
		};
	}

	private void doChgCover() {

		Log.i(getClass().toString(), "doChgCover start ");
		String filePath = photos.get(mPosition);

		Intent intento = new Intent();
		// The file id is the text after the last '='; a path ending in "id=123" gives "123", and a
		// path with no '=' is returned whole, since -1 + 1 is 0.
		intento.putExtra("fileId",
				filePath.substring(filePath.lastIndexOf("=") + 1));
		// Reuses the requestCode 8 case of onActivityResult to set the result and finish.
		onActivityResult(8, Activity.RESULT_OK, intento);
	}

	private void doFavour() {
		showLoadDialog("请稍候");
		ClasszoneMsgMessage message = (ClasszoneMsgMessage) getIntent()
				.getSerializableExtra("ClasszoneMsgMessage");
		ClasszonePicGroup group = (ClasszonePicGroup) getIntent()
				.getSerializableExtra("ClasszonePicGroup");
		// The message extra wins when both extras are present; the group is consulted only without
		// it.
		if (message != null) {
			String filePath = photos.get(mPosition);
			String fileId = filePath.substring(filePath.lastIndexOf("=") + 1);
			doFavour(fileId, message.creatorId);
		} else if (group != null) {
			String filePath = photos.get(mPosition);
			String fileId = filePath.substring(filePath.lastIndexOf("=") + 1);
			// Stays 0 when no picture in the group has the current file id.
			int creatorId = 0;
			for (ClasszonePic pic : group.getPics()) {
				if (fileId.equals(pic.file_id)) {
					creatorId = pic.creator_id;
					break;
				}
			}
			doFavour(fileId, creatorId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 8:
			// A cover result is passed on only when it is RESULT_OK with data; anything else
			// leaves the screen open.
			if (Activity.RESULT_OK == resultCode && data != null) {
				setResult(resultCode, data);
				finish();
			}
			break;
		// Code 100 carries the delete outcome built in handlePicDelOk.
		case 100:
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 收藏图片
	 */
	private void doFavour(String fileId, int creatorId) {
		YBT_SendFavorRequest request = new YBT_SendFavorRequest(
				CALLID_CLASSZONE_ALBUM_PIC_FAVOUR, "3", ""+fileId, "",
				"" + creatorId, null, "1", null, "0");

	    // The answer comes back to this activity's onSuccessResult and onFailResult under call id
	    // 24.
	    request.setIcallback(ClasszoneImagesBrowserActivity.this);

		request.sendRequest("post", false);
	}

	@Deprecated
	protected void doFavour4Classzone() {
		showLoadDialog("请稍候");

		ClasszoneMsgMessage message = (ClasszoneMsgMessage) getIntent()
				.getSerializableExtra("ClasszoneMsgMessage");
		String filePath = photos.get(mPosition);
		String fileId = filePath.substring(filePath.lastIndexOf("=") + 1);

		doFavour(fileId, message.creatorId);
	}

	@Deprecated
	private void doFavour4PicList() {
		showLoadDialog("请稍候");

		ClasszonePicGroup group = (ClasszonePicGroup) getIntent()
				.getSerializableExtra("ClasszonePicGroup");
		String filePath = photos.get(mPosition);
		String fileId = filePath.substring(filePath.lastIndexOf("=") + 1);
		int creatorId = 0;
		for (ClasszonePic pic : group.getPics()) {
			if (pic.file_id.equals(fileId)) {
				creatorId = pic.creator_id;
				break;
			}
		}

		doFavour(fileId, creatorId);
	}

	/**
	 * 删除确认
	 */
	private void confirmDel() {
		showDelClasszoneMsgDialog();
	}

	/**
	 * Set by doDel and read back in handlePicDelOk when the server answers; it keeps its last
	 * value if no picture matches.
	 */
	int picId = -1;

	private void doDel() {
		// The dialog is closed by onSuccessResult, onFailResult or onStopResult.
		showLoadDialog("请稍候");

		ClasszonePicGroup group = (ClasszonePicGroup) getIntent()
				.getSerializableExtra("ClasszonePicGroup");

		String filePath = photos.get(mPosition);
		String fileId = filePath.substring(filePath.lastIndexOf("=") + 1);
		// The server deletes by the picture's id, so the file id from the path is first matched to
		// a ClasszonePic in the group.
		for (ClasszonePic pic : group.getPics()) {
			if (fileId.equals(pic.file_id)) {
				picId = pic.id;
				break;
			}
		}

		YBT_ClasszoneAlbumPicDelRequest request = new YBT_ClasszoneAlbumPicDelRequest(
				ClasszoneImagesBrowserActivity.CALLID_CLASSZONE_ALBUM_PIC_DEL_ONE);

		request.setIds("" + picId);

		request.setIcallback(ClasszoneImagesBrowserActivity.this);
		request.sendRequest("post", false);

	}

	/**
	 * 删除取消了
	 */
	private void doDelCancel() {
		DismissLoadDialog();
	}

	private void handlePicDelOk(HttpResultBase result) {
		YBT_ClasszoneAlbumPicDelResponse response = (YBT_ClasszoneAlbumPicDelResponse) result;

		// resultCode 1 means the delete succeeded; then op 32 and picId are sent back so the
		// caller can drop that picture.
		if (response.datas.resultCode == 1) {
			Intent intento = new Intent();
			intento.putExtra("picId", picId);
			intento.putExtra("op", 32);

			// Goes through the code 100 case to set RESULT_OK and finish.
			onActivityResult(100, Activity.RESULT_OK, intento);
		} else {
			ShowMsg.alertFailText(this, response.datas.resultMsg);
		}
	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		DismissLoadDialog();
		switch (result.getCallid()) {

		case ClasszoneImagesBrowserActivity.CALLID_CLASSZONE_ALBUM_PIC_DEL_ONE:
			ShowMsg.alertSucccessText(this, "删除成功");
			handlePicDelOk(result);
			break;
		case CALLID_CLASSZONE_ALBUM_PIC_FAVOUR:
			ShowMsg.alertSucccessText(this, "收藏成功");
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		DismissLoadDialog();
		// The failure text comes straight from the result's content.
		ShowMsg.alertFailText(this, result.content);
	}

	@Override
	public void onStartResult(int callid, Object tag) {
	}

	@Override
	public void onStopResult(int callid, Object tag) {
		DismissLoadDialog();
	}
	
	/**
	 * 删除班级圈消息操作框
	 */
	private void showDelClasszoneMsgDialog() {
		final NewNormalDialog dialog = new NewNormalDialog(this, R.style.popup_dialog_style);

		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);

		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		win.setWindowManager(mWindowManager, null, null);

		// Touching outside closes the dialog without posting to delHandler, so nothing is deleted.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		dialog.setTitleLayoutGoneOrText();

		String content = "确定删除?";

		dialog.setContentText(content);

		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.widget_normal_dialog_new_cancel_layout:

					// Cancel posts 0 and confirm posts 1; delHandler runs the matching action
					// after the click returns.
					delHandler.sendEmptyMessage(0);
					dialog.dismiss();
					break;

				case R.id.widget_normal_dialog_new_confirm_layout:

					delHandler.sendEmptyMessage(1);
					dialog.dismiss();
					break;

				default:
					break;
				}
			}
		});
	}

}
