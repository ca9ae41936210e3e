/*
 * Holds a person's id, name, nickname, face URL and version number.
 */
package cn.evrovik.teacher.bean;

public class PersonBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String nickName;
	public String faceUrl;
	public int versionId;
}
