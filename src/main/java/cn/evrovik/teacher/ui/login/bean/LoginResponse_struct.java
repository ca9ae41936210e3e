/*
 * Serializable model of a login reply whose data part carries the user token, base account info,
 * pwdInfo, a chooseIdentity flag, the teacher's organization list, province and ishacmcc.
 */
package cn.evrovik.teacher.ui.login.bean;

import cn.evrovik.teacher.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class LoginResponse_struct extends BaseEntity implements Serializable {

    public YBT_AppLoginResponse_struct_data data;

    /**
     * Every nested type implements Serializable because Java serialization fails on any referenced
     * object that does not, and teaOrgList also needs a serializable List at runtime.
     */
    public static class YBT_AppLoginResponse_struct_data implements Serializable {
        public UserToken userToken;
        public BaseInfo baseInfo;
        public String pwdInfo;
        public boolean chooseIdentity;
        public List<TeaOrgList> teaOrgList;
        public String province;
        public String ishacmcc;
    }

    public static class UserToken implements Serializable {
        public String token;
        public String userId;
    }

    public static class BaseInfo implements Serializable {
        public String accountName;
        public int accountId;
        public String teacherName;
        public String nickName;
        public String imageUrl;
        public int sex;
    }

    public static class TeaOrgList implements Serializable{
        public String id;
        public String name;
    }
}
