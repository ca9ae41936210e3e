/*
 * Reports the push client id to the backend, by broadcast, when the pairing of current user and
 * client id has changed. The pairing is stored in shared preferences as userId_clientId.
 * pushClientId compares against the stored value, and only saveClientId updates it, so sending
 * alone does not mark a pairing as bound.
 */
package cn.seldevex.commonlib.push;

import cn.seldevex.commonlib.base.BaseApplication;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.seldevex.commonlib.receiver.ReceiverCommon;
import cn.seldevex.commonlib.util.sp.SharePrefUtil;
import cn.seldevex.commonlib.util.user.UserMethod;

/**
 * 个推Id上报后台服务器绑定用户
 */
public class ClientIdPush {
    private ClientIdPush() {
    }

    private static ClientIdPush instance;

    public static ClientIdPush getInstance() {
        if (instance == null) {
            instance = new ClientIdPush();
        }
        return instance;
    }

    //每一次检测, 当用户切换主体, 切换终端, 都需要个推设备做重新绑定
    public void pushClientId(String clientId) {
        // Example: user 42 with client id abc gives 42_abc. If 42_abc is stored, nothing is sent;
        // after a switch to user 7 the key becomes 7_abc and the broadcast goes out again. The key
        // always contains "_", so it never equals the empty default and the first call always
        // sends.
        if(!createClientId(clientId).equals(SharePrefUtil.getInstance().get("appClientId", ""))){
           sendBindingClientId(clientId);
        }
    }
    /**
     * Until this runs, every pushClientId call with the same user and id broadcasts again.
     */
    public void saveClientId(String clientId) {
        SharePrefUtil.getInstance().put("appClientId",createClientId(clientId));
    }

    /**
     * 绑定clientId
     *
     * @param clientId 1
     */
    private void sendBindingClientId(String clientId) {
        // Only the raw client id goes in the clientId extra, not the combined key.
        BroadcastUtils.sendBroadcastValue(BaseApplication.getInstance(),ReceiverCommon.PUSH_BIND_CLIENT_ID,"clientId",clientId);
    }

    private String createClientId(String clientId) {
        return UserMethod.getInstance().getUserId() + "_" + clientId;
    }
}
