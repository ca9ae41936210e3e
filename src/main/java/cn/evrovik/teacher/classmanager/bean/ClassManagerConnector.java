/*
 * Holds one parent contact of a student as public String fields, including the xxtflag and
 * ishacmcc values the list adapter branches on.
 */
package cn.evrovik.teacher.classmanager.bean;

import java.io.Serializable;

/**
 * 班级管理，家长列表
 */
@SuppressWarnings("serial")
public class ClassManagerConnector implements Serializable {

	public String relationid;
	public String mobile;
	public String relationname;
	public String ishacmcc;//是否是移动用户
	public String xxtflag;
	public String ybtconid, connectorid, ybtid;

	public ClassManagerConnector() {
		super();
	}

}
