/*
 * Builds a user database from registered Table objects. On creation it runs the create statement
 * of each Table in the static tables list. On upgrade it calls upgradeTable on each Table in this
 * instance's upgradeTables list. SQLiteOpenHelper runs these hooks lazily at the first
 * getReadableDatabase or getWritableDatabase call, so both lists must be filled before then.
 */
package cn.seldevex.common.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The DbHelper class is responsible for creating/upgrading Db at the first
 * call. Well, we have to specify the Db name and version.
 */
public class DbHelper extends SQLiteOpenHelper {
	public Context ctx;
	/**
	 * Static, so one registration list serves every helper and every user database.
	 */
	public static List<Table> tables = new ArrayList<Table>();
	/**
	 * Per instance, unlike tables. A helper newly built by DbUtils starts with this list empty.
	 */
	public List<Table> upgradeTables = new ArrayList<Table>();

	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
		super(context, name, factory, version);
		this.ctx = context;
	}

	public DbHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.ctx = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs inside the transaction SQLiteOpenHelper opens for creation, so an SQLException from
		// any statement aborts creating the file.
		for (Table t : tables) {
			db.execSQL(t.getCreateSql());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// oldVersion and newVersion are ignored. Each listed table upgrades once whatever the gap,
		// so going from 3 to 7 still runs each upgradeTable a single time.
		for (Table t : upgradeTables) {
			t.upgradeTable(db);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Keeps the platform default, which throws, so opening with a version lower than the
		// file's fails.
		super.onDowngrade(db, oldVersion, newVersion);
	}
}
