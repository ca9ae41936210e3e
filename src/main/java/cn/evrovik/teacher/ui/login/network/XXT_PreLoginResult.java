/*
 * Holds the pre-login reply. XXT_PreLoginResultFactory fills msgcontent from the JSON body and
 * leaves it null when that parse fails. The JSESSIONID cookie is stored both on this object and in
 * YBTApplication.JESSIONID.
 */
package cn.evrovik.teacher.ui.login.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.YBTApplication;

import java.io.Serializable;

public class XXT_PreLoginResult extends HttpResult
{

    public XXT_PreLoginResult(int rc, Object request, int errorCode, String content)
    {
        super(rc, request, errorCode, content);
    }

    public class msgBody implements Serializable
    {
        private static final long serialVersionUID = 1L;
        public String _rc;
        public String username;
        public double serverTime;
        public int accountType;
        public String key;
        public Boolean needVcode;
        public String cryptType;
    }

    public msgBody msgcontent;

    private String JSESSIONID;

    public String getJSESSIONID()
    {
        return this.JSESSIONID;
    }

    /**
     * Every call also overwrites the application-wide YBTApplication.JESSIONID with the same
     * value.
     */
    public void setJSESSIONID(String jsessionid)
    {
        JSESSIONID = jsessionid;
        YBTApplication.JESSIONID = jsessionid;
    }


}
