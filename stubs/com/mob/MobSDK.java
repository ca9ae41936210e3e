// Stand-in for MobSDK: initialisation only; hands the context to the ShareSDK stand-in.
package com.mob;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class MobSDK {
    public static void init(Context context) {
        ShareSDK.initSDK(context);
    }
}
