/*
 * Defines the UNIT table of unit id, unit name, organisation id and version, with a column list in
 * CREATE order.
 */
package cn.evrovik.teacher.db;

import android.content.Context;

public class PhoneBookUnit_Table extends Table {

	public static String T_NAME = "UNIT";
	public static String UNIT_ID= "unit_id";
	public static String UNIT_NAME= "unit_name";
	public static String ORG_ID = "org_id";
	public static String VERSION= "version";
	
	public PhoneBookUnit_Table(Context context) {
		super(context);
	}

	@Override
	public String getCreateSql() {
		// Ids are text and VERSION is an integer. There is no key, so the schema does not enforce
		// unique unit_id values.
		return "create table IF NOT EXISTS " + T_NAME + "("
			       + UNIT_ID + " text,"
			       + UNIT_NAME + " text,"
			       + ORG_ID + " text,"
			       + VERSION + " integer)";
	}

	@Override
	public String getTableName() {
		return T_NAME;
	}

	@Override
	public String[] getColumns() {
		return new String[] {UNIT_ID,UNIT_NAME,ORG_ID,VERSION};
	}

}
