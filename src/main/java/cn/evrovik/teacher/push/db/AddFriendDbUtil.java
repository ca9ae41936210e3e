/*
 * Updates rows of the add-friend table through AddFriend_Table.updateBy. One method stores an
 * invite request id against an account, so a later state change can find the row by that request
 * id; another changes the state by account.
 */
package cn.evrovik.teacher.push.db;

import android.content.Context;

import cn.evrovik.teacher.db.AddFriend_Table;

/**
 *
 * 添加好友表的数据库辅助类
 */

public class AddFriendDbUtil {

    /**
     * 修改添加好友的请求状态
     * @param accountId
     * @param state
     */
    public static int updateAddFriendState(Context context,String accountId,String state)
    {
        AddFriend_Table at = new AddFriend_Table(context);
        // Sets STATE where ACCOUNTID matches; whatever int updateBy returns is handed back
        // unchanged.
        int result=at.updateBy("STATE",state,"ACCOUNTID",accountId);

        // Each call builds its own AddFriend_Table and closes it before returning, so no table
        // helper is kept between calls.
        at.closeDb();

        return result;
    }

    /**
     * 修改添加好友的请求状态
     * @param requestId
     * @param state
     */
    public static int updateAddFriendStateByInviteRequestId(Context context,String requestId,String state)
    {
        AddFriend_Table at = new AddFriend_Table(context);
        // Matches rows by inviteRequestId; if no row holds that request id, nothing is changed.
        int result=at.updateBy("STATE",state,"inviteRequestId",requestId);

        at.closeDb();

        return result;
    }

    /**
     * 修改添加好友的请求id
     * @param accountId
     * @param requestId
     */
    public static int updateAddFriendInviteRequestId(Context context,String accountId,String requestId)
    {
        AddFriend_Table at = new AddFriend_Table(context);
        // Writes the request id onto the account's row, which is what the request-id state update
        // later matches on.
        int result=at.updateBy("inviteRequestId",requestId,"ACCOUNTID",accountId);

        at.closeDb();

        return result;
    }


}
