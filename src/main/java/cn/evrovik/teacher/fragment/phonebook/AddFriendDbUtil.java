/*
 * Wraps single-column updates of the AddFriend table. Each method opens its own AddFriend_Table
 * and calls updateBy with the column to set, its value, the key column and the key value. It then
 * closes the table and returns the int that updateBy produced, so two consecutive calls open and
 * close the table once each.
 */
package cn.evrovik.teacher.fragment.phonebook;

import android.content.Context;

import cn.evrovik.teacher.db.AddFriend_Table;

public class AddFriendDbUtil {

	public static int updateAddFriendState(Context context,String accountId,String state){
		int result;
		AddFriend_Table table = new AddFriend_Table(context);
		result = table.updateBy("STATE", state, "ACCOUNTID", accountId);
		table.closeDb();
		return result;
	}

	public static int updateAddFriendStateByInviteRequestId(Context context,String inviteRequestId,String state){
		int result;
		AddFriend_Table table = new AddFriend_Table(context);
		result = table.updateBy("STATE", state, "inviteRequestId", inviteRequestId);
		table.closeDb();
		return result;
	}

	public static int updateAddFriendInviteRequestId(Context context,String accountId,String inviteRequestId){
		int result;
		AddFriend_Table table = new AddFriend_Table(context);
		result = table.updateBy("inviteRequestId", inviteRequestId, "ACCOUNTID", accountId);
		table.closeDb();
		return result;
	}

}
