package cn.seldevex.commonlib.exceptions;

import cn.seldevex.commonlib.base.Data;
import cn.seldevex.commonlib.handle.LogoutTask;
import cn.evrovik.framework.util.ToastUtils;

/**
 * Description:自定义异常处理类，在返回数据是对结果进行判断，如果失败就直接抛出异常
 */

public class ApiException extends RuntimeException {


    public ApiException() {

    }

    public ApiException(String message) {
        super(message);
    }

    /**
     * Logout runs only when the result message is "login"; the toast below is shown only in that
     * case as well.
     */
    public ApiException(Data data) {
        super(data.getResultMsg());
        String keytag = data.getResultMsg();
        if("login".equals(keytag)){
            //如果登录状态已失效，就退出登录，返回登录页
            LogoutTask.getInstance()
                    .execute();
            ToastUtils.show("登录信息已失效, 请重新登录.");
        }
    }

}
