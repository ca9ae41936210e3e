package cn.seldevex.commonlib.base;

import java.io.Serializable;

/**
 * The server's response wrapper: resultCode 1 means success and data holds the payload;
 * otherwise resultMsg (or _rc, "login" when the session expired) tells why.
 */
public class Data<T> implements Serializable {

    private int resultCode;
    private String resultMsg;
    private String _rc;
    private T data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String get_rc() {
        return _rc;
    }

    public T getData() {
        return data;
    }
}
