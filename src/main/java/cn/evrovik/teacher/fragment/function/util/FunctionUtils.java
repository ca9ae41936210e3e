/*
 * Opens FirstParentHomeActivity for one of a few fixed accounts, building a PhoneBookItemBean from
 * the message id and passing it as an extra.
 */
package cn.evrovik.teacher.fragment.function.util;

import android.content.Context;
import android.content.Intent;

import cn.evrovik.teacher.bean.PhoneBookItemBean;
import cn.evrovik.teacher.ui.chat.activity.FirstParentHomeActivity;

/**
 * 处理功能模块跳转的工具类
 */
public class FunctionUtils {
	/**
	 * 1-->第一父母	2-->骨碌碌	3-->慧老师	5-->官方客服
	 */
	public static void toGH(int messageid, Context context){
        Intent intento = new Intent(context, FirstParentHomeActivity.class);
        PhoneBookItemBean item = new PhoneBookItemBean();
        String name = "第一父母";
        String imageurl = "";
        // Ids 1, 2, 3 and 5 each pick a display name and a logo; any other id keeps the default
        // name with an empty image address.
        if(messageid ==1){
            name = "第一父母";
            imageurl = "http://pic.school-app.example/dyfmup/images/logo_s.png";
        }else if(messageid ==2){
            name = "骨碌碌之家";
            imageurl = "http://pic.school-app.example/dyfmup/images/gsw_logo.png";
        }else if(messageid ==3){
            name = "慧老师";
            imageurl = "http://pic.school-app.example/dyfmup/images/hls_logo.png";
        }else if(messageid ==5){
            name = "官方客服";
            imageurl = "http://pic.school-app.example/dyfmup/images/ybtd_logo.png";
        }
        // The account id is the message id with a leading minus, e.g. 3 becomes "-3", while mpType
        // stores the raw id.
        item.setAccountId("-"+messageid);
        item.setName(name);
        item.setFace_url(imageurl);
        item.setMpType(messageid);
        intento.putExtra("dataj", item);
        context.startActivity(intento);
	}
}
