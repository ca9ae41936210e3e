/*
 * Full-screen image browser that reads its mode and image sources from the launching Intent, fills
 * a ScrollViewPager with one of the two image adapters and keeps an "n/total" counter on the back
 * button. onCreate finds the views and reads the hasMenu flag, then runs init to choose the mode,
 * initMenu to build the overflow entries and initEvent to wire the buttons. The overflow menu
 * reports the chosen label through mHandler, which forwards the current image to a chat or notice
 * screen or saves it through SaveImageThread. That thread reports progress back on uiHandler, and
 * photo taps in the adapters reach backHnadler, which closes the screen.
 */
package cn.evrovik.teacher.ui.image.previewimage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.seldevex.commonlib.base.BaseApplication;
import cn.evrovik.teacher.ui.chat.activity.TransmitOrginalChatListActivity;
import cn.evrovik.teacher.ui.chat.bean.ChatMessageBean;
import cn.evrovik.teacher.ui.image.loadimage.SaveImageThread;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.ui.notice.activity.SendNoticeActivity;
import cn.evrovik.teacher.view.rightmenu.Right_Menu;
import cn.evrovik.teacher.view.widget.ScrollViewPager;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserActivity extends BaseActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener{
    
    /**
     * Intent extra key holding one of the four TYPE_ values below, which init uses to pick how
     * images are read and which adapter shows them.
     */
    public static final String IMAGE_TYPE = "image_type";
    
    public static final String TYPE_PHOTO = "image_photo";
    
    public static final String TYPE_ALBUM = "image_album";
    
    public static final String TYPE_PHOTOS = "image_phontos";
    
    public static final String TYPE_PHOTOS_CHAT = "image_phontos_chat";

    private ScrollViewPager mSvpPager;
    
    private ImageBrowserAdapter mAdapter;
    
    private BaseApplication mApplication;
    
    protected int mPosition;

    private String mType;

	private View mainActionBarView;

	Button backBtn;
	ImageButton moreBtn;
	
	public boolean bInitMenu = true;
	
	List<String>  nameList= new ArrayList<String>();
	List<Integer>  iconList= new ArrayList<Integer>();
	ArrayList<ChatMessageBean> chatlist=null;
	RelativeLayout titleLayout ;
	/**
	 * Receives progress from SaveImageThread: what 0 shows the loading dialog with msg.obj as its
	 * text, 1 dismisses it, and 2 shows msg.obj as a toast. For 0 and 2, obj must be non-null
	 * since toString is called on it.
	 */
	public Handler uiHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				showLoadDialog(msg.obj.toString());
				break;
			case 1:
				DismissLoadDialog();
				break;
			case 2:
				alertToastText(msg.obj.toString());
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
     protected List<String> photos=null;
     String from=null;
   //其他页面传进来的图标
     int imagesourceId=0;
     /**
      * Given to both adapters; they send what 0 on a photo tap, which closes the browser.
      */
     private Handler backHnadler = new Handler(){
         @Override
         public void handleMessage(android.os.Message msg) {
             if(msg.what==0){
            	 finish();
             }
         }
     };
     
     
     /**
      * Passed to the right-side menu; the Bundle's "data" string is matched against the same
      * labels initMenu puts in nameList, so changing a label there needs the same change here.
      */
     public Handler mHandler = new Handler() {
         @Override
         public void handleMessage(Message msg) {
             Bundle b = msg.getData();
             String data = b.getString("data");
             if ("转发到聊天".equals(data)) {
                 forward2Chat();
             } else if ("转发到公告".equals(data)) {
                 forward2Notice();
             } else if ("保存到手机".equals(data)) {
                 save2Local();
             }
             super.handleMessage(msg);
         }
     };
 	private Dialog LoadDialog;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagebrowser);

		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		mApplication = ((BaseApplication) getApplication());
        mSvpPager = (ScrollViewPager) findViewById(R.id.imagebrowser_svp_pager);
        backBtn = (Button) findViewById(R.id.imagebrowser_back_btn);
        moreBtn = (ImageButton) findViewById(R.id.imagebrowser_more_btn);
        tv_take= (TextView) findViewById(R.id.tv_take);
        mSvpPager.setOnPageChangeListener(this);
        // hasMenu defaults to true and must be read before init, which shows or hides moreBtn from
        // it.
        bInitMenu = getIntent().getBooleanExtra("hasMenu", true);
        UserMethod.addActivity(this);
        // init needs backBtn and moreBtn already found, since it sets the counter text and the
        // menu button's visibility.
        init();
        initMenu();
        initEvent();
    }

	private void initEvent() {
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
	}

	@Override
	protected void initImmersionBar() {
		ImmersionBar.with(this)
				.titleBar(titleLayout)
				.init();
	}


	@Override
    protected void onDestroy() {
		UserMethod.delActivity(this);
        super.onDestroy();
    }
    
    /**
     * Saves the image at the current pager index in photos; SaveImageThread reports back through
     * uiHandler.
     */
    protected void save2Local() {
    	String path = photos.get(mPosition);
    	new SaveImageThread(ImageBrowserActivity.this, path, uiHandler).start();
    }

    protected void forward2Chat() {
        // Absolute URLs without "/ajax" are not forwarded, and the method returns without starting
        // anything.
        if (!photos.get(mPosition).contains("/ajax") && photos.get(mPosition).contains("http")) {
            return;
        }
        ChatMessageBean cmb = new ChatMessageBean();
        cmb.messageId = null;
        cmb.setSERVER_ID(null);
        cmb.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);       
        String []path =photos.get(mPosition).split("/ajax");
        if(path.length > 1){
        	cmb.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
        	cmb.setContent("/ajax"+path[1]);
        }else{
        	cmb.setMessageType(ChatMessageBean.MESSAGE_TYPE.SEND);
        	cmb.setContent(path[0]);
        }
      // The built bean goes to the forwarding screen under the "dataj" extra.
      Intent intent = new Intent();
      intent.setClass(ImageBrowserActivity.this, TransmitOrginalChatListActivity.class);
      intent.putExtra("dataj", cmb);
      startActivity(intent);
          }
    protected void forward2Notice() {
        // Same filter and path split as forward2Chat, and only the target activity differs; the
        // RECEIVER type set below is overwritten by whichever branch the split takes.
        if (!photos.get(mPosition).contains("/ajax") && photos.get(mPosition).contains("http")) {
            return;
        }
        ChatMessageBean cmb = new ChatMessageBean();
        cmb.messageId = null;
        cmb.setSERVER_ID(null);
        cmb.setContentType(ChatMessageBean.CONTENT_TYPE.IMAGE);
        cmb.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
        
        String []path =photos.get(mPosition).split("/ajax");
        if(path.length > 1){
        	cmb.setMessageType(ChatMessageBean.MESSAGE_TYPE.RECEIVER);
        	cmb.setContent("/ajax"+path[1]);
        }else{
        	cmb.setMessageType(ChatMessageBean.MESSAGE_TYPE.SEND);
        	cmb.setContent(path[0]);
        }
        Intent intent = new Intent();
        intent.setClass(ImageBrowserActivity.this, SendNoticeActivity.class);
        intent.putExtra("dataj", cmb);
        startActivity(intent);
    }
    //*****************保存图片**********************************
	public void beginSaveImg(){
		showLoadDialog("图片保存中");
	}
	public void endSaveImg(){
		DismissLoadDialog();
	}	
	//**********************显示加载图标**********************
	private Dialog getRequestDg(Context context, String msg) {
		// Builds a new dialog on each call: the bar layout wrapped in a transparent LinearLayout
		// under the loadingDialog style. msg is shown in load_info_text when non-null, and a touch
		// outside does not close the dialog.
		Dialog customProgressDialog = new Dialog(context,
				R.style.loadingDialog);
		LinearLayout ll = new LinearLayout(context);
		ll.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.bar, null);
		if (msg != null) {
			TextView tvInfo = (TextView) root.findViewById(R.id.load_info_text);
			tvInfo.setText(msg);
		}
		ll.addView(root);
		customProgressDialog.setContentView(ll);
		customProgressDialog.setCanceledOnTouchOutside(false);
		return customProgressDialog;
	}

	@Override
	public void showLoadDialog(String msg) {
		// Replaces LoadDialog with a fresh dialog and shows it unless the activity is finishing;
		// any exception raised while doing so is caught and dropped.
		try {
			if (!this.isFinishing()) {
				LoadDialog = getRequestDg(this, msg);
				LoadDialog.show();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void DismissLoadDialog() {
		// Dismisses only the most recently created dialog, and only while the activity is not
		// finishing.
		try {
			if (LoadDialog != null) {
				if (!this.isFinishing()) {
					LoadDialog.dismiss();
				}
			}
		} catch (Exception e) {

		}
	}


    private void init() {
        // MESSAGE_TYPE, imagesourceId and imageList are read for every mode; imagesourceId
        // defaults to 0 and is what the adapters show for an empty path.
        mType = getIntent().getStringExtra(IMAGE_TYPE);
        MESSAGE_TYPE_2 = getIntent().getStringExtra("MESSAGE_TYPE");
        imagesourceId=getIntent().getIntExtra("imagesourceId", 0);
        chatlist=(ArrayList<ChatMessageBean>) getIntent().getSerializableExtra("imageList");
        if(bInitMenu){
        	moreBtn.setVisibility(View.VISIBLE);
        }else{
        	moreBtn.setVisibility(View.GONE);
        }
        // Album mode pulls a start position above the count back to the last index. With more than
        // one image, the start index is raised by mTotal*1000 and the counter uses the remainder,
        // e.g. position 2 of 5 becomes 5002 and the label reads 3/5. With zero or one image no
        // adapter is set.
        if (TYPE_ALBUM.equals(mType)) {
            mPosition = getIntent().getIntExtra("position", 0);
            photos=getIntent().getStringArrayListExtra("paths");
            mTotal=photos==null ? 0 : photos.size();
            if(mPosition>mTotal)
            	mPosition = mTotal-1;
            if(mTotal>1){
            	mPosition +=	mTotal* 1000;
            	backBtn.setText("图片预览(" + ((mPosition%mTotal) + 1) + "/"
    					+ mTotal + ")");
            	mAdapter = new ImageBrowserAdapter(mApplication, photos, mType,MESSAGE_TYPE_2,imagesourceId, backHnadler);
    	        mSvpPager.setAdapter(mAdapter);   
    	        mSvpPager.setCurrentItem(mPosition,false);
            }
            
        } else if (TYPE_PHOTO.equals(mType)) {
            String path = getIntent().getStringExtra("path");
            mPosition=0;
            photos=new ArrayList<>();
            photos.add(path);
            backBtn.setText("图片预览(" + (mPosition + 1) + "/"
    				+ 1 + ")");
            mAdapter = new ImageBrowserAdapter(mApplication, photos, mType,MESSAGE_TYPE_2,imagesourceId, backHnadler);
	        mSvpPager.setAdapter(mAdapter);   
        }else if (TYPE_PHOTOS.equals(mType)) {
            // Photo-list mode needs a non-null "paths" extra, since its size is read directly. The
            // pager opens at the "pos" extra, while the counter text is first set for index 0.
            String path = getIntent().getStringExtra("path");
            mPosition = 0;
            photos=getIntent().getStringArrayListExtra("paths");
            mTotal=photos.size();
            backBtn.setText("图片预览(" + (mPosition + 1) + "/"
    				+ mTotal + ")");
            int pos=getIntent().getIntExtra("pos", 0);
            mAdapter = new ImageBrowserAdapter(mApplication, photos, mType,MESSAGE_TYPE_2,imagesourceId, backHnadler);
	        mSvpPager.setAdapter(mAdapter);   
	        mSvpPager.setCurrentItem(pos);
        } else if (TYPE_PHOTOS_CHAT.equals(mType)) {
            // Chat mode needs the "imageList" extra. Its contents are copied into photos so the
            // menu actions can use them, while the pager uses ChatImageBrowserAdapter and mAdapter
            // stays unset.
            String path = getIntent().getStringExtra("path");
            mPosition=0;
            photos=new ArrayList<>();
            for(int i=0;i<chatlist.size();i++){
            	photos.add(chatlist.get(i).getContent());
            }
            mTotal=chatlist.size();
            backBtn.setText("图片预览(" + (mPosition + 1) + "/"
    				+ mTotal + ")");
            int pos=getIntent().getIntExtra("pos", 0);
            ChatImageBrowserAdapter cadapter = new ChatImageBrowserAdapter(mApplication, chatlist, mType,imagesourceId, backHnadler);
            mSvpPager.setAdapter(cadapter);   
  	        mSvpPager.setCurrentItem(pos);
        }
    }

	/**
	 * Image count used as the counter's denominator and modulus; only the album, photo-list and
	 * chat branches of init assign it.
	 */
	private int mTotal;
	private String MESSAGE_TYPE_2;
	
	@Override
	public void bindController() {
		
	}

	@Override
	public void setContentView() {
		
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void initDatas() {
		
	}

	@Override
	public void setDatas() {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Stores the raw pager index, which is also the index the menu actions read from photos.
		// The counter shows that index modulo mTotal plus one, e.g. index 5003 of 5 reads 4/5.
		mPosition = position;
		backBtn.setText("图片预览(" + ((mPosition%mTotal) + 1) + "/"
				+ mTotal + ")");
	}

protected 	TextView tv_take;
	@Override
	public void onClick(View v) {
		// Back closes the screen. The overflow menu opens only when hasMenu was true and the
		// caller did not pass from = "MemberInfoActivity".
		if (v.equals(backBtn)) {
			finish();
		} else if (v.equals(moreBtn)) {
			from = getIntent().getStringExtra("from");
			if (from != null) {
				if ("MemberInfoActivity".equals(from)) {
					return;
				}
			}
			if (bInitMenu) {
				showRightPopupWindow();
			}
		}		
	}
	private void initMenu() {
		// When the caller supplies itemIds, only itemLabels fill nameList and iconList stays
		// empty; itemLabels must then be non-null, as it is iterated directly. Otherwise the three
		// default actions are listed, leaving out forward-to-notice for users whose UserType is 2.
		if (getIntent().getStringArrayExtra("itemIds")!=null) {

			String idStirng[] = getIntent().getStringArrayExtra("itemIds");
			String labelStirng[] = getIntent().getStringArrayExtra("itemLabels");
			for (String name_ : labelStirng) {
				nameList.add(name_);
			}
		} else {
			nameList.add("转发到聊天");
			iconList.add(R.drawable.send_friend_icon);
			if(UserMethod.getLoginUser().UserType!=2){
				nameList.add("转发到公告");
				iconList.add(R.drawable.send_to_notice);
			}			
			nameList.add("保存到手机");
			iconList.add(R.drawable.send_to_favor);
		}
	 
	}
    private void showRightPopupWindow() {
        Right_Menu right_menu = new Right_Menu(ImageBrowserActivity.this, mHandler);
        right_menu.showMenu(moreBtn, nameList, iconList);
        
    }
    @Override
    public void onBackPressed() {
        finish();
        // Closes with no enter animation and the zoom_exit animation for the leaving screen.
        overridePendingTransition(0, R.anim.zoom_exit);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    
}
