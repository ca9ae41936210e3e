/*
 * Forwards an article item from a chat message to the class zone, with an optional note and an SMS
 * option. initDatas parses the item's JSON into title, description, picture, link, article id and
 * source fields, and shows the first three. A save click packs these fields with the typed note
 * and an SMS flag into one share request. A loading dialog is shown when the request starts and
 * dismissed on success or failure. A resultCode of 1 closes the screen; any other code keeps it
 * open and shows the server message.
 */
package cn.evrovik.teacher.ui.classzone.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.framework.net.HttpResultBase;
import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneShareRequest;
import cn.evrovik.teacher.ui.classzone.network.YBT_ClasszoneShareResponse;
import cn.evrovik.teacher.push.igetui.PushXmlHandler;
import cn.evrovik.widget.image.LoadImageView;

import com.google.gson.Gson;

/**
 * 转发文章到班级圈和用户的消息
 *
 */
public class ClasszoneShareActivity extends BaseActivity {

	private TextView msg_save;
	private RelativeLayout back_area;
	private CheckBox cb_sms_send;
	private EditText et_msg_content;
	private LoadImageView message_iv_msgimage;
	private TextView tv_description;
	private TextView tv_title;
	private PushXmlHandler.ItemStruct local;
	/**
	 * The only request this screen sends; onSuccessResult casts every result to the share response
	 * without checking the call id.
	 */
	private int callid = 1;

	private String content = null;
	private String title = null;
	private String description = null;
	private String picUrl = null;
	private String url = null;
	private String articleId = null;
	private String mpId = null;
	private String mpName = null;
	/**
	 * Set at send time to "1" if the SMS box is checked, otherwise "0"; sent as a string.
	 */
	private String msgFlag = "0";
	
	private View.OnClickListener oncl = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// One listener serves both the save text and the back area, told apart by the clicked
			// view.
			if (view.equals(msg_save)) {
				// The note is read as typed when saving and may be empty.
				content = et_msg_content.getText().toString();
				if (cb_sms_send.isChecked()) {
					msgFlag = "1";
				} else {
					msgFlag = "0";
				}
				YBT_ClasszoneShareRequest request = new YBT_ClasszoneShareRequest(
						callid, content, title, description, picUrl, url,
						articleId, mpId, mpName, msgFlag);
				SendRequets(request, "post", false);

			} else if (view.equals(back_area)) {
				finish();
			}
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classzone_msg_share);
	}

	@Override
	public void bindController() {
		msg_save = (TextView) findViewById(R.id.msg_save);
		cb_sms_send = (CheckBox) findViewById(R.id.cb_sms_send);
		tv_title = (TextView) findViewById(R.id.title);
		tv_description = (TextView) findViewById(R.id.description);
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
		// The chat screens of both layouts hand on their own message bean; its transmitContent holds
		// a JSON item whose fields fill the title, picture, link and source data sent with the share.
		Object transmitBean = getIntent().getSerializableExtra("transmitBean");
		// Any extra that is not the first bean class is cast to the second one.
		String transmitContent = transmitBean instanceof ChatMessageBean ? ((ChatMessageBean) transmitBean).transmitContent
				: ((cn.evrovik.teacher.ui.chat.bean.ChatMessageBean) transmitBean).transmitContent;
		Gson gson = new Gson();
		// Gson fills ItemStruct fields whose names match the JSON keys; a missing key leaves its
		// field null, which is then sent as is.
		local = gson.fromJson(transmitContent,
				PushXmlHandler.ItemStruct.class);
		title = local.Title;
		description = local.Description;
		picUrl = local.PicUrl;
		url = local.Url;
		articleId = local.ArticleId;
		// The source id and name come from the item's FromMpId and FromUserName.
		mpId = local.FromMpId;
		mpName = local.FromUserName;

		tv_title.setText(title);
		tv_description.setText(description); 
		message_iv_msgimage.setImageUrl(picUrl);
	}

	@Override
	public void setDatas() {
		
	}
	
	@Override
	public void onSuccessResult(HttpResultBase result) {
		super.onSuccessResult(result);
		YBT_ClasszoneShareResponse reponse = (YBT_ClasszoneShareResponse) result;
		// Dismissed before resultCode is checked, so the dialog closes for both outcomes.
		DismissLoadDialog();
		// Only resultCode 1 closes the screen; any other code leaves the form filled so it can be
		// sent again.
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
		// Paired with the DismissLoadDialog calls in onSuccessResult and onFailResult.
		showLoadDialog("请稍等");
	}

}
