package cn.seldevex.commonlib.bean;

import java.io.Serializable;

/**
 * The logged-in user's display data, stored as JSON by UserMethod.
 */
public class User implements Serializable {

    private String nickName;
    private String imageUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
