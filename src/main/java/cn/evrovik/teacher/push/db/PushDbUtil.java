/*
 * Records incoming pushes in Push_message_table and checks whether a push id is already recorded.
 * The lookup runs a raw SELECT on PID and reports whether any row came back.
 */
package cn.evrovik.teacher.push.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 *
 * 推送消息表的数据库辅助类
 */

public class PushDbUtil {

    //存储 数据 到 表
    public static void insertToPushMessageTable(PushTableBean ptb,Context context,int type){
        Push_message_table pt = new Push_message_table(context);

        ContentValues cv = new ContentValues();
        cv.put(Push_message_table.PID, ptb.pId);
        cv.put(Push_message_table.PUSHTYPE,ptb.pushType);
        cv.put(Push_message_table.TIME,ptb.time);
        // CHANNEL is filled from the type argument, not from ptb.channel.
        cv.put(Push_message_table.CHANNEL,type);

        pt.insert(cv);
    }


    // 检查该条推送是否已存在于表中
    public static boolean isExitInPushTable(String pId,Context context)
    {
        Push_message_table pt = new Push_message_table(context);

        // pId 作为字符串字面量并转义单引号
        String sql = "select * from "+ Push_message_table.T_NAME + " where " + Push_message_table.PID +" = '" + String.valueOf(pId).replace("'", "''") + "'";
        Cursor c=pt.QueryBySQL(sql);
        if(c==null){
            return false;
        }

        // Any match counts, so duplicate rows for one PID still give true.
        if(c.getCount()>0){
            c.close();
            pt.closeDb();
            return true;
        }else{
            c.close();
            pt.closeDb();
            return false;
        }

    }

}
