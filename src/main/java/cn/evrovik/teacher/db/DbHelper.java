/*
 * Opens the app's SQLite database through SQLiteOpenHelper and builds or migrates its schema from
 * a set of Table objects, each of which supplies its own SQL. On a new database, onCreate fills
 * the static tables list and runs each entry's getCreateSql in list order. When the version goes
 * up, onUpgrade fills a second list and passes the database to each entry's upgradeTable. The
 * framework calls both callbacks, and both rely on ctx, which the constructors store. A downgrade
 * is left to the framework's default handling.
 */
package cn.evrovik.teacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.evrovik.teacher.push.db.Push_message_table;
import cn.evrovik.teacher.ui.chat.db.ChatMessageTable;
import cn.evrovik.teacher.ui.chat.db.ChatProgressTable;
import cn.evrovik.teacher.ui.chat.db.Chat_GH_Menu_table;
import cn.evrovik.teacher.ui.chat.db.FirstArticle_Table;
import cn.evrovik.teacher.ui.chat.db.FirstCollectArticle_Table;
import cn.evrovik.teacher.ui.chat.db.FirstMsg_Table;
import cn.evrovik.teacher.ui.chat.db.QinziMessageTable;
import cn.evrovik.teacher.ui.chat.db.QunChatMessageTable;
import cn.evrovik.teacher.ui.chat.db.Reminder_table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Album_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Authority_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Cache_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Index_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Message_Offline_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Message_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgApproval_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgCommentary_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgMessageFile_OfflineTable;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgMessageFile_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgMessage_Offline_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_MsgMessage_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Pic_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Push_Remind_Table;
import cn.evrovik.teacher.ui.classzone.db.Classzone_Unit_Table;
import cn.evrovik.teacher.ui.classzone.db.HistoryClasszoneTable;
import cn.evrovik.teacher.ui.login.db.SignNameYBTTable;
import cn.evrovik.teacher.ui.login.db.SplashAdTable;
import cn.evrovik.teacher.ui.login.db.UserInfo_table;
import cn.evrovik.teacher.ui.login.db.UserXXTAuthTable;
import cn.evrovik.teacher.ui.login.db.UserYBTAuthTable;
import cn.evrovik.teacher.db.MessageMainpageTable;
import cn.evrovik.teacher.db.MpMainpageTable;
import cn.evrovik.teacher.fragment.me.db.SharePreTableTable;
import cn.evrovik.teacher.ui.notice.db.QuickNoticeGroupTable;
import cn.evrovik.teacher.ui.notice.db.QuickNoticeMsgTable;
import cn.evrovik.teacher.ui.notice.db.ReceiveNotice_Table;
import cn.evrovik.teacher.ui.phonebook.db.ContactsTable;
import cn.evrovik.teacher.ui.phonebook.db.ContactsUnitTable;
import cn.evrovik.teacher.ui.story.db.StoryDown_Table;
import cn.evrovik.teacher.ui.story.db.Story_Table;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Context passed to every Table constructor in onCreate and onUpgrade; both constructors set
     * it before any callback can run.
     */
    public Context ctx = null;

    /**
     * Static, so every DbHelper instance in the process shares it and it outlives any one helper.
     * Within this class only onCreate adds to it, so this class leaves it empty in a process where
     * the database already existed and onCreate never ran.
     */
    public static List<Table> tables = new ArrayList<Table>();

    /**
     * Per-instance list that this class fills only in onUpgrade and then walks.
     */
    public List<Table> upgradeTables = new ArrayList<Table>();

    /**
     * Passes the name, cursor factory and target version to SQLiteOpenHelper. On first open, the
     * version decides whether onCreate (no database yet), onUpgrade (stored version lower) or
     * onDowngrade (stored version higher) runs.
     */
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
        this.ctx = context;
    }

    /**
     * Same as the four-argument constructor with a null factory, which gives SQLite's default
     * cursors.
     */
    public DbHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.ctx = context;
    }
    
    
    /**
     * Runs only for a database with no schema yet, inside the framework's transaction, so a
     * failing CREATE rolls the whole set back. A table added here but not to onUpgrade will exist
     * only on installs that start with a fresh database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        tables.add(new Friend_table(ctx));
        tables.add(new Announce_table(ctx));
        tables.add(new Announce_detail_table(ctx));
        tables.add(new Announce_join_table(ctx));
        tables.add(new Announce_join_person_table(ctx));
        tables.add(new PhoneBookGroup_table(ctx));
        tables.add(new MessageMainpageTable(ctx));
        tables.add(new UserInfo_table(ctx));
        tables.add(new FirstArticle_Table(ctx));
        tables.add(new FirstCollectArticle_Table(ctx));
        tables.add(new FirstMsg_Table(ctx));
        tables.add(new PhoneBookTeacher_Table(ctx));
        tables.add(new PhoneBookUser_Table(ctx));
        tables.add(new ChatMessageTable(ctx));
        tables.add(new QunChatMessageTable(ctx));
        tables.add(new PhoneBookFriend_Table(ctx));
        tables.add(new AddFriend_Table(ctx));
        tables.add(new QinziMessageTable(ctx));
        tables.add(new Reminder_table(ctx));
        tables.add(new ReceiveNotice_Table(ctx));
        tables.add(new LastFlushNoticeId_Table(ctx));
        tables.add(new SendNotice_Table(ctx));
        tables.add(new UserXXTAuthTable(ctx));
        tables.add(new UserYBTAuthTable(ctx));
        tables.add(new SignNameTable(ctx));
        tables.add(new SignNameYBTTable(ctx));
        tables.add(new MpMainpageTable(ctx));
        tables.add(new Classzone_Album_Table(ctx));
        tables.add(new Classzone_Message_Table(ctx));
        tables.add(new Classzone_MsgApproval_Table(ctx));
        tables.add(new Classzone_MsgCommentary_Table(ctx));
        tables.add(new Classzone_MsgMessage_Table(ctx));
        tables.add(new Classzone_MsgMessageFile_Table(ctx));
        tables.add(new Classzone_Pic_Table(ctx));
        tables.add(new Classzone_Unit_Table(ctx));
        tables.add(new Classzone_Index_Table(ctx));
        tables.add(new Classzone_Authority_Table(ctx));
        tables.add(new Classzone_Cache_Table(ctx));
        tables.add(new Classzone_Push_Remind_Table(ctx));
        tables.add(new Classzone_Message_Offline_Table(ctx));
        tables.add(new Classzone_MsgMessage_Offline_Table(ctx));
        tables.add(new Classzone_MsgMessageFile_OfflineTable(ctx));
        tables.add(new HistoryClasszoneTable(ctx));
        tables.add(new CommonCacheTable(ctx));
        tables.add(new Chat_GH_Menu_table(ctx));
        tables.add(new ChatProgressTable(ctx));
        tables.add(new SharePreTableTable(ctx));
        tables.add(new QuickNoticeGroupTable(ctx));
        tables.add(new QuickNoticeMsgTable(ctx));
        tables.add(new SplashAdTable(ctx));
        tables.add(new PhoneBookStu_Table(ctx));
        tables.add(new Push_message_table(ctx));
        tables.add(new ContactsTable(ctx));
        tables.add(new ContactsUnitTable(ctx));
        tables.add(new Story_Table(ctx));
        tables.add(new StoryDown_Table(ctx));
        tables.add(new SearchKeystoreTable(ctx));
        
        // Friend_table and the phone-book tables build CREATE TABLE IF NOT EXISTS statements, so
        // running one against a table that is already present does nothing.
        for (Table table : tables) {
            db.execSQL(table.getCreateSql());
        }
    }

    /**
     * The default SQLiteOpenHelper implementation throws, so opening a database whose stored
     * version is higher than the constructor's version fails instead of migrating.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * Runs inside the framework's transaction when the stored version is below the constructor's
     * version. oldVersion and newVersion are not read: the same list runs for any gap, so an
     * upgradeTable must cope with a schema that is already current. PhoneBookStu_Table (CREATE IF
     * NOT EXISTS) and PhoneBookUser_Table (column check before ALTER) work this way.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Tables that onCreate makes but this list leaves out are not touched on upgrade; a new
        // table or column reaches existing installs only through an entry here.
        upgradeTables.add(new UserYBTAuthTable(ctx));
        upgradeTables.add(new MessageMainpageTable(ctx));
        upgradeTables.add(new SignNameTable(ctx));
        upgradeTables.add(new SignNameYBTTable(ctx));
        upgradeTables.add(new UserXXTAuthTable(ctx));
        upgradeTables.add(new UserYBTAuthTable(ctx));
        upgradeTables.add(new MpMainpageTable(ctx));
        upgradeTables.add(new Classzone_Album_Table(ctx));
        upgradeTables.add(new Classzone_Message_Table(ctx));
        upgradeTables.add(new Classzone_MsgApproval_Table(ctx));
        upgradeTables.add(new Classzone_MsgCommentary_Table(ctx));
        upgradeTables.add(new Classzone_MsgMessage_Table(ctx));
        upgradeTables.add(new Classzone_MsgMessageFile_Table(ctx));
        upgradeTables.add(new Classzone_Pic_Table(ctx));
        upgradeTables.add(new Classzone_Unit_Table(ctx));
        upgradeTables.add(new Classzone_Index_Table(ctx));
        upgradeTables.add(new Classzone_Authority_Table(ctx));
        upgradeTables.add(new Classzone_Cache_Table(ctx));
        upgradeTables.add(new Classzone_Push_Remind_Table(ctx));
        upgradeTables.add(new QinziMessageTable(ctx));
        upgradeTables.add(new Classzone_Message_Offline_Table(ctx));
        upgradeTables.add(new Classzone_MsgMessage_Offline_Table(ctx));
        upgradeTables.add(new Classzone_MsgMessageFile_OfflineTable(ctx));
        upgradeTables.add(new HistoryClasszoneTable(ctx));
        upgradeTables.add(new CommonCacheTable(ctx));
        upgradeTables.add(new Chat_GH_Menu_table(ctx));
        upgradeTables.add(new ChatProgressTable(ctx));
        upgradeTables.add(new SharePreTableTable(ctx));
        upgradeTables.add(new QuickNoticeGroupTable(ctx));
        upgradeTables.add(new QuickNoticeMsgTable(ctx));
        upgradeTables.add(new SplashAdTable(ctx));
        upgradeTables.add(new PhoneBookStu_Table(ctx));
        upgradeTables.add(new PhoneBookUser_Table(ctx));
        upgradeTables.add(new Push_message_table(ctx));
        upgradeTables.add(new UserInfo_table(ctx));
        upgradeTables.add(new ReceiveNotice_Table(ctx));

        upgradeTables.add(new ContactsTable(ctx));
        upgradeTables.add(new ContactsUnitTable(ctx));
        upgradeTables.add(new Story_Table(ctx));
        upgradeTables.add(new StoryDown_Table(ctx));
        
        upgradeTables.add(new SearchKeystoreTable(ctx));

        // Entries run in list order, so an upgrade can rely on the entries above it having run. An
        // exception from any entry skips the rest and rolls back the transaction.
        for (Table table : upgradeTables) {
            table.upgradeTable(db);
        }
    }

}
