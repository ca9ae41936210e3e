package cn.evrovik.teacher.constans;

/**
 * One saved search keyword (row of SearchKeystoreTable): id, text, type and save date.
 */
public class Keywords {

	private int id;
	private String keyName;
	private String keType;
	private String date;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getKeType() {
		return keType;
	}

	public void setKeType(String keType) {
		this.keType = keType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
