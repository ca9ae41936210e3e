/*
 * Extends the shared image browser with class-zone actions on the photo at mPosition: choosing it
 * as a cover, favouriting it and deleting it. Each action takes a file ID from the text after the
 * last = in the photo URL and, where needed, matches it against the ClasszonePicGroup extra to
 * find the picture's creator or record id. Favour and delete requests report back through this
 * activity's ResultInterface methods, which close the loading dialog and show a message. Cover
 * choice and a successful delete both end by calling onActivityResult directly, which hands data
 * to the caller and finishes.
 */
package cn.evrovik.teacher.ui.classzone.activity;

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
import cn.evrovik.teacher.ui.classzone.entity.ClasszoneMsgMessage;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePic;
import cn.evrovik.teacher.ui.classzone.entity.ClasszonePicGroup;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumPicDelRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneAlbumPicDelResponse;
import cn.evrovik.teacher.ui.image.previewimage.ImageBrowserActivity;
import cn.evrovik.teacher.ui.user.network.YBT_SendFavorRequest;
import cn.evrovik.teacher.util.showmsg.ShowMsg;
import cn.evrovik.widget.dialog.NewNormalDialog;

import java.util.List;

public class ClasszoneImagesBrowserActivity extends ImageBrowserActivity
		implements ResultInterface {

	public static final int CALLID_CLASSZONE_ALBUM_PIC_DEL_ONE = 23;// 删除图片
	public static final int CALLID_CLASSZONE_ALBUM_PIC_FAVOUR = 24;// 收藏图片

	/**
	 * Fed only by the delete dialog: what 0 cancels and any other value deletes; overriding
	 * dispatchMessage handles the message without going through handleMessage.
	 */
	private Handler delHandler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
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
		int requestCode = getIntent().getIntExtra("requestCode", -1);
		// The cover button shows only when the caller passed requestCode 8, the same code
		// onActivityResult uses to return the chosen cover.
		if (8 == requestCode) {
			tv_take.setVisibility(View.VISIBLE);
			tv_take.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doChgCover();
				}
			});
		}
		
		// Replaces the inherited handler: it matches the menu label read from the data key, then
		// passes every message on to super.handleMessage.
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				Bundle bundle = msg.getData();
				String data = bundle.getString("data");
				if ("转发到聊天".equals(data)) {
					forward2Chat();
				} else if ("转发到公告".equals(data)) {
					forward2Notice();
				} else if ("保存到手机".equals(data)) {
					save2Local();
				} else if ("收藏".equals(data)) {
					doFavour();
				} else if ("删除".equals(data)) {
					confirmDel();//从这里点进删除
				}
				super.handleMessage(msg);
				return;
			}
		};
	}

	/**
	 * 切换封面，回传图片ID
	 */
	private void doChgCover() {
		Log.i(getClass().toString(), "doChgCover start ");
		String url = photos.get(mPosition);
		// Takes the text after the last =, so a URL ending in id=42 gives 42, and a URL with no =
		// gives the whole URL since lastIndexOf returns -1.
		String fileId = url.substring(url.lastIndexOf("=") + 1, url.length());
		Intent intent = new Intent();
		intent.putExtra("fileId", fileId);
		// Calling onActivityResult directly with code 8 reuses its branch that sets the result and
		// finishes.
		onActivityResult(8, RESULT_OK, intent);
	}
	
	private void doFavour() {
		showLoadDialog("请稍候");
		ClasszoneMsgMessage message = (ClasszoneMsgMessage) this.getIntent()
				.getSerializableExtra("ClasszoneMsgMessage");
		ClasszonePicGroup group = (ClasszonePicGroup) this.getIntent()
				.getSerializableExtra("ClasszonePicGroup");
		// The message extra gives the creator directly; otherwise the group's pictures are
		// searched by file ID, and creatorId stays 0 when none matches.
		if (message != null) {// 从班级圈进来的
			String url = photos.get(mPosition);
			String fileId = url.substring(url.lastIndexOf("=") + 1, url.length());
			doFavour(fileId, message.creatorId);
		} else if (group != null) {// 从图片详情进来的
			String url = photos.get(mPosition);
			String fileId = url.substring(url.lastIndexOf("=") + 1, url.length());
			
			List<ClasszonePic> list = group.getPics();
			int creatorId = 0;
			for (ClasszonePic pic : list) {
				if (fileId.equals(pic.fileId)) {
					creatorId = pic.creatorId;
					break;
				}
			}
			doFavour(fileId, creatorId);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 8 passes data back only on RESULT_OK with non-null data; code 100 always returns
		// RESULT_OK and finishes.
		switch (requestCode) {
		case 8:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					setResult(resultCode, data);
					finish();
				}
			}
			break;
		case 100:
			// 删除图片后，界面回传。
			setResult(RESULT_OK, data);
			finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void doFavour(String fileId, int creatorId) {
		YBT_SendFavorRequest request = new YBT_SendFavorRequest(
				CALLID_CLASSZONE_ALBUM_PIC_FAVOUR,
				"3",
				fileId+"", "", creatorId+"", null, "1", null, "0");
		// Routes the reply to this activity's onSuccessResult or onFailResult, which close the
		// loading dialog the caller opened.
		request.setIcallback(this);
		request.sendRequest("post", false);
	}
	@Deprecated
	protected void doFavour4Classzone() {
		showLoadDialog("请稍候");
		ClasszoneMsgMessage message = (ClasszoneMsgMessage) this.getIntent()
				.getSerializableExtra("ClasszoneMsgMessage");
		String url = photos.get(mPosition);
		String fileId = url.substring(url.lastIndexOf("=") + 1, url.length());
		doFavour(fileId, message.creatorId);
		
	}
	@Deprecated
	private void doFavour4PicList() {
		showLoadDialog("请稍候");
		ClasszonePicGroup group = (ClasszonePicGroup) this.getIntent()
				.getSerializableExtra("ClasszonePicGroup");
		String url = photos.get(mPosition);
		String fileId = url.substring(url.lastIndexOf("=") + 1, url.length());
		
		List<ClasszonePic> list = group.getPics();
		int creatorId = 0;
		for (ClasszonePic pic : list) {
			if (pic.fileId.equals(fileId)) {
				creatorId = pic.creatorId;
				break;
			}
		}
		
		doFavour(fileId, creatorId);
	}

	/***
	 * 弹出删除
	 */
	private void confirmDel() {
		showDelClasszoneMsgDialog();
	}
	
	/**
	 * Set by doDel from the matching picture and read by handlePicDelOk; it keeps its earlier
	 * value, -1 at first, when nothing matches.
	 */
	int picId = -1;
	private void doDel() {
		showLoadDialog("请稍候");
		// Needs the ClasszonePicGroup extra, since the record id sent for deletion comes from its
		// pictures.
		ClasszonePicGroup group = (ClasszonePicGroup) this.getIntent()
				.getSerializableExtra("ClasszonePicGroup");
		String url = photos.get(mPosition);
		String fileId = url.substring(url.lastIndexOf("=") + 1, url.length());
		
		List<ClasszonePic> list = group.getPics();
		for (ClasszonePic pic : list) {
			if (fileId.equals(pic.fileId)) {
				picId = pic.id;
				break;
			}
		}
		
		YBT_ClasszoneAlbumPicDelRequest request = new YBT_ClasszoneAlbumPicDelRequest(
				CALLID_CLASSZONE_ALBUM_PIC_DEL_ONE);
		request.setIds(picId+"");
		request.setIcallback(this);
		request.sendRequest("post", false);
	}
	private void doDelCancel() {
		DismissLoadDialog();
	}
	
	private void handlePicDelOk(HttpResultBase httpResultBase) {
		YBT_ClasszoneAlbumPicDelResponse response = (YBT_ClasszoneAlbumPicDelResponse) httpResultBase;
		// On result code 1 the deleted id goes back through the code 100 branch of
		// onActivityResult, which finishes; otherwise the screen stays and shows the server
		// message.
		if (response.datas.resultCode == 1) {
			//回传删除结果并关闭界面
			Intent intent = new Intent();
			intent.putExtra("picId", picId);
			intent.putExtra("op", 32);
			onActivityResult(100, RESULT_OK, intent);
		} else {
			// 删除不成功可以停留在原界面
			ShowMsg.alertFailText(this, response.datas.resultMsg);
		}
	}
	@Override
	public void onSuccessResult(HttpResultBase httpResultBase) {
		DismissLoadDialog();
		switch (httpResultBase.getCallid()) {
		case CALLID_CLASSZONE_ALBUM_PIC_DEL_ONE:
			ShowMsg.alertSucccessText(ClasszoneImagesBrowserActivity.this, "删除成功");
			handlePicDelOk(httpResultBase);
			break;
		case CALLID_CLASSZONE_ALBUM_PIC_FAVOUR:
			ShowMsg.alertSucccessText(ClasszoneImagesBrowserActivity.this, "收藏成功");
			break;
		}
	}

	@Override
	public void onFailResult(HttpResultBase httpResultBase) {
		DismissLoadDialog();
		ShowMsg.alertFailText(ClasszoneImagesBrowserActivity.this, httpResultBase.content);
	}

	/**
	 * Left empty because each caller shows the loading dialog itself before sending.
	 */
	@Override
	public void onStartResult(int action, Object Object) {

	}

	@Override
	public void onStopResult(int action, Object Object) {
		DismissLoadDialog();
	}


	private void showDelClasszoneMsgDialog() {
		final NewNormalDialog dialog = new NewNormalDialog(this,
				R.style.popup_dialog_style);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		window.setWindowManager(manager, null, null);
		// Touching outside closes the dialog without posting to delHandler, so no delete runs.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.setTitleLayoutGoneOrText();
		dialog.setContentText("确定删除?");
		dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				// Confirm posts 1 and cancel posts 0 to delHandler, which runs doDel or
				// doDelCancel after this click returns.
				case R.id.widget_normal_dialog_new_confirm_layout:// 确定
					delHandler.sendEmptyMessage(1);
					dialog.dismiss();
					break;
				case R.id.widget_normal_dialog_new_cancel_layout:// 取消
					delHandler.sendEmptyMessage(0);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
	}

}
