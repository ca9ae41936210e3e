/*
 * Holds one member named in a group command, account id and nickname as strings, read through
 * getters only.
 */
package cn.seldevex.commonlib.push.bean;

import java.io.Serializable;

/**
 * A member named in a group command.
 */
public class PushGroupUser implements Serializable {

    private String memberAccountId;
    private String memberNickName;

    public String getMemberAccountId() {
        return memberAccountId;
    }

    public String getMemberNickName() {
        return memberNickName;
    }
}
