package cn.evrovik.teacher.ui.attendance.bean;

import cn.evrovik.teacher.ui.classmanager.bean.StuBasicPhoto;

import java.io.Serializable;
import java.util.List;

/**
 * A teacher's attendance cards at one school and the face photo the card readers match.
 */
public class TchAttendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<TchCard> cardList;
	private StuBasicPhoto basicPicInfo;

	public List<TchCard> getCardList() {
		return cardList;
	}

	public StuBasicPhoto getBasicPicInfo() {
		return basicPicInfo;
	}
}
