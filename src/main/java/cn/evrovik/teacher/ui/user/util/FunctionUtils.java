/*
 * Opens the chat home screen for a public account chosen by mpType. It passes a phone-book entry
 * that carries that account's display name, logo URL, type and a negative account id.
 */
package cn.evrovik.teacher.ui.user.util;

import android.content.Context;
import android.content.Intent;

import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;
import cn.evrovik.teacher.ui.phonebook.bean.PhoneBookItemBean;

/**
 * 类描述：跳转到第一父母
 */
public class FunctionUtils {

    public static void toGH(int mpType, Context context) {
        Intent intent = new Intent(context, FirstParentHomeActivity.class);
        PhoneBookItemBean dataj = new PhoneBookItemBean();
        String name = "第一父母";
        String faceUrl = "";
        // Only types 1, 2, 3 and 5 set a logo. Any other value, such as 4, keeps the default name
        // and an empty faceUrl.
        if (mpType==1) {
            name = "第一父母";
            faceUrl = "http://pic.vendor.example/dyfmup/images/logo_s.png";
        } else if (mpType==2) {
            name = "骨碌碌之家";
            faceUrl = "http://pic.vendor.example/dyfmup/images/gsw_logo.png";
        } else if (mpType==3) {
            name = "慧老师";
            faceUrl = "http://pic.vendor.example/dyfmup/images/hls_logo.png";
        }else if (mpType==5) {
            name = "示例客服";
            faceUrl = "http://pic.vendor.example/dyfmup/images/ybtd_logo.png";
        }
        // For mpType 2 this produces the account id "-2".
        dataj.setAccountId("-" + mpType); // 公众账号的AccountId是负数
        dataj.setName(name);
        dataj.setFace_url(faceUrl);
        dataj.setMpType(mpType);
        // The entry travels under the extra key "dataj", which the opened screen must use to read
        // it.
        intent.putExtra("dataj", dataj);
        context.startActivity(intent);
    }
}
