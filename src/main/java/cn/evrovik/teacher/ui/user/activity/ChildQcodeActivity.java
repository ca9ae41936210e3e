/*
 * Shows the teacher's QR business card: the name and avatar come from shared preferences, and the
 * class name and QR data come from an OrgInfo passed in the launching intent under "datas".
 * initDatas must run before setDatas, since setDatas reads item. When the OrgInfo has a key, a
 * comma-joined payload is encrypted through EncryptAndDecryptCipher with that key and drawn as a
 * QR bitmap with the icon_qcode image; otherwise a placeholder layout takes the code's place.
 */
package cn.evrovik.teacher.ui.user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrovik.teacher.R;
import cn.evrovik.teacher.base.BaseActivity;
import cn.evrovik.teacher.base.YBTApplication;
import cn.evrovik.teacher.ui.login.bean.UserMethod;
import cn.evrovik.teacher.fragment.me.db.SharePreTableUtil;
import cn.evrovik.teacher.ui.user.bean.OrgInfo;
import cn.evrovik.teacher.ui.user.util.EncryptAndDecryptCipher;
import cn.evrovik.teacher.util.ZxingUtils;
import cn.evrovik.widget.image.CircleImageView;

import com.google.zxing.WriterException;

public class ChildQcodeActivity extends BaseActivity implements View.OnClickListener{
    RelativeLayout back_area;
    TextView tv_title;
    ImageView img_qcode;
    CircleImageView img_head;
    TextView name,organ;
    OrgInfo item;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_child_qcode);
    }

    @Override
    public void bindController() {
        back_area=(RelativeLayout) findViewById(R.id.back_area);
        tv_title=(TextView) findViewById(R.id.tv_title);
        img_head=(CircleImageView) findViewById(R.id.img_head);
        name=(TextView) findViewById(R.id.name);
        organ=(TextView) findViewById(R.id.organ);
        img_qcode=(ImageView) findViewById(R.id.img_qcode);
        ll_noqocde=(LinearLayout) findViewById(R.id.ll_noqocde);

    }
    LinearLayout ll_noqocde;

    @Override
    public void setListener() {
        back_area.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        tv_title.setText("二维码名片");
        item=(OrgInfo) getIntent().getSerializableExtra("datas");
    }

    @Override
    public void setDatas() {
        // Each preference is read twice, once for the null check and once for the value; a missing
        // entry leaves the layout's own text or image in place.
        if(SharePreTableUtil.selectSharePr(YBTApplication.getInstance(),"ME_TEACHERNAME")!=null){
            name.setText(SharePreTableUtil.selectSharePr(YBTApplication.getInstance(),"ME_TEACHERNAME")+"老师");
        }
        if(SharePreTableUtil.selectSharePr(YBTApplication.getInstance(),"ME_HEAD_LOGO")!=null){
            img_head.setImageUrl(SharePreTableUtil.selectSharePr(YBTApplication.getInstance(),"ME_HEAD_LOGO"), R.drawable.moren_face, R.drawable.moren_face);
        }
        // A null or empty orgname shows a fixed fallback label in orange (#ff6633) instead of the
        // class name in grey (#898989).
        if(item.orgname!=null&&!item.orgname.equals("")){
            organ.setText(item.orgname);
            organ.setTextColor(Color.parseColor("#898989"));
        }else{
            organ.setText("没有加入班级");
            organ.setTextColor(Color.parseColor("#ff6633"));
        }
        // Without a key nothing can be encrypted, so the placeholder is shown and the QR view
        // hidden.
        if(TextUtils.isEmpty(item.key)){
            ll_noqocde.setVisibility(View.VISIBLE);
            img_qcode.setVisibility(View.GONE);
        }else{
            ll_noqocde.setVisibility(View.GONE);
            img_qcode.setVisibility(View.VISIBLE);
            Bitmap mBitmap = BitmapFactory.decodeResource(super.getResources(), R.drawable.icon_qcode);

            //二维码内容：hid,时间,0,ut,account_id
            String hid=item.hid;
            // The current time in milliseconds makes the payload differ on each display. Example:
            // hid h1, ut u1 and account a1 give "h1,<millis>,0,u1,a1" before encryption.
            String time=System.currentTimeMillis()+"";
            String type="0";
            String refid=item.ut;
            String account_id=UserMethod.getLoginUser().account_id;
            String content=hid+","+time+","+type+","+refid+","+account_id;
            try {
                // Only WriterException is caught; if it is thrown the QR view stays visible but
                // never receives the generated bitmap.
                EncryptAndDecryptCipher encryptAndDecryptCipher=new EncryptAndDecryptCipher(item.key);
                content=encryptAndDecryptCipher.aesEncryp(content);
                //生成二维码图片
                Bitmap bitmap= ZxingUtils.createCode(this, content, mBitmap);
                img_qcode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        if(view.equals(back_area)){
            finish();
        }
    }

}
