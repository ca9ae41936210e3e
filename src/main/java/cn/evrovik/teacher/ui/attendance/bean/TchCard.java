package cn.evrovik.teacher.ui.attendance.bean;

import java.io.Serializable;

/**
 * One attendance card of a teacher.
 */
public class TchCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo;

	public String getCardNo() {
		return cardNo;
	}
}
