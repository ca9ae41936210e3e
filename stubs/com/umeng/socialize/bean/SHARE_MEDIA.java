// Stand-in for Umeng share: the share targets the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, QZONE
}
