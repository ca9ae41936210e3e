/*
 * Opens the share menu with a fixed title, text and site label plus an image read from a local
 * file path. Single sign-on is switched off before the menu shows, and the listener callbacks do
 * nothing.
 */
package cn.evrovik.teacher.util.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;

import java.util.HashMap;

public class AddStuShare implements PlatformActionListener{

    /**
     * caodePath is passed as a file path, not a URL, so it must name an image file that already
     * exists on the device.
     */
    public void share(Context context,String caodePath) {
        Gson gson = new Gson();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("学堂家");
        oks.setText("识别二维码加入班级");
        oks.setImagePath(caodePath);//确保SDcard下面存在此张图片
        oks.setSite("学堂家");
        // 启动分享菜单
        oks.show(context);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
