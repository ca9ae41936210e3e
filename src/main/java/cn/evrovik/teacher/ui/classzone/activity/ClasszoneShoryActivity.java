/*
 * Collects a message and an SMS choice for an item passed in by intent extras, posts them as a
 * link share to the class zone whose id is kept in shared preferences, and closes on a result code
 * of 1. initDatas and the click listener both use the views found in bindController, so those
 * views must be bound before either runs. A load dialog shows from the request's start until the
 * success or failure callback dismisses it.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.framework.util.SharePrefUtil;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneShareLinkRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneShareLinkResponse;
import cn.evrovik.widget.image.LoadImageView;

/**
 * 分享故事内容到班级圈: shows the shared item's name and logo, takes a text and sends it to the
 * current class zone as a link share (dataId + linkType = the "type" extra).
 */
public class ClasszoneShoryActivity extends BaseActivity {

	private TextView msg_save;
	private RelativeLayout back_area;
	private CheckBox cb_sms_send;
	private EditText et_msg_content;
	private LoadImageView message_iv_msgimage;
	private TextView tv_title;

	/**
	 * Call id given to the one request this screen sends.
	 */
	private int callid = 1;

	private String dataId;
	private String name;
	private String logo;
	private int type;

	/**
	 * One listener serves both the save text and the back area; it tells them apart by comparing
	 * the clicked view.
	 */
	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.equals(msg_save)) {
				String content = et_msg_content.getText().toString();
				// The checkbox becomes the msgFlag value: "1" when ticked, "0" otherwise.
				String msgFlag = cb_sms_send.isChecked() ? "1" : "0";
				YBT_ClasszoneShareLinkRequest request = new YBT_ClasszoneShareLinkRequest(callid);
				// The class zone id is stored as an int and sent as its decimal text; for example
				// 42 becomes "42".
				request.setData(SharePrefUtil.getShareIntData("classzoneId") + "", dataId,
						content, type, msgFlag);
				SendRequets(request, "post", false);
			} else if (view.equals(back_area)) {
				finish();
			}
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_story_share);
	}

	@Override
	public void bindController() {
		msg_save = (TextView) findViewById(R.id.msg_save);
		cb_sms_send = (CheckBox) findViewById(R.id.cb_sms_send);
		tv_title = (TextView) findViewById(R.id.title);
		message_iv_msgimage = (LoadImageView) findViewById(R.id.message_iv_msgimage);
		et_msg_content = (EditText) findViewById(R.id.et_msg_content);
		back_area = (RelativeLayout) findViewById(R.id.back_area);
	}

	@Override
	public void setListener() {
		msg_save.setOnClickListener(oncl);
		back_area.setOnClickListener(oncl);
	}

	@Override
	public void initDatas() {
		dataId = getIntent().getStringExtra("dataId");
		name = getIntent().getStringExtra("name");
		logo = getIntent().getStringExtra("logo");
		// type falls back to 0 when the extra is absent, and it is sent unchanged as the share's
		// link type.
		type = getIntent().getIntExtra("type", 0);

		tv_title.setText(name);
		message_iv_msgimage.setImageUrl(logo);
	}

	@Override
	public void setDatas() {

	}

	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		YBT_ClasszoneShareLinkResponse reponse = (YBT_ClasszoneShareLinkResponse) result;
		DismissLoadDialog();
		// Only resultCode 1 counts as done: the server's message is shown and the screen closes.
		// Any other code shows the message and keeps the typed text for another try.
		if (reponse.datas.resultCode == 1) {
			alertSucccessText(reponse.datas.resultMsg);
			finish();
		} else {
			alertFailText(reponse.datas.resultMsg);
		}
	}

	@Override
	public void onFailResult(HttpResultBase result) {
		super.onFailResult(result);
		DismissLoadDialog();
	}

	@Override
	public void onStartResult(int callid, Object tag) {
		super.onStartResult(callid, tag);
		showLoadDialog("请稍等");
	}

}
