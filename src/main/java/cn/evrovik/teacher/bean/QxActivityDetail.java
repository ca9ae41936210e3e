/*
 * Holds the details of one activity as plain fields: name, notice, times, cover image, organiser
 * id and name, price, location, address, contact number, counts, description and several int
 * status flags. The public constants give the codes those flags are compared with. The getters and
 * setters only copy values in and out, with no checks and no fields derived from others.
 */
package cn.evrovik.teacher.bean;

import java.io.Serializable;

public class QxActivityDetail implements Serializable{
	
	/**<----------购买状态----------**/
	public static final int IS_BUYSTATUS_1 = 1;
	/**
	 * The three buy status codes for buyStatus; setBuyStatus stores any int, so these are not
	 * enforced.
	 */
	public static final int IS_BUYSTATUS_2 = 2;
	public static final int IS_BUYSTATUS_3 = 3;
	/**<----------是否够优惠----------**/
	public static final int ISLOWPRICE_1 = 1;//够优惠
	/**
	 * Codes for isLowPrice; like the other flag pairs below, 1 and 0 are only conventions and are
	 * not checked on set.
	 */
	public static final int ISLOWPRICE_0 = 0;//不够优惠
	/**<----------用此字段来区分是否可以退款----------**/
	public static final int IS_ALLOW_REFUND_1 = 1;
	/**
	 * Codes for allowRefund, read through getAllowRefund.
	 */
	public static final int IS_ALLOW_REFUND_0 = 0;
	/**<----------是否收藏 1 是 0 否----------**/
	public static final int IS_FAVOURITE_1 = 1;//已收藏
	/**
	 * Codes for favourite; setFavourite writes the field directly, so a toggle means setting 0 or
	 * 1 explicitly.
	 */
	public static final int IS_FAVOURITE_0 = 0;//未收藏
	/**<----------是否免费 1 是 0 否----------**/
	public static final int IS_FREE_1 = 1;//1 是 免费
	/**
	 * Codes for isFree; price is kept separately and no code here ties it to this flag.
	 */
	public static final int IS_FREE_0 = 0;//0 否 不是免费
	/**<----------是否限制 1 限制 0 不限制----------**/
	public static final int IS_LIMIT_1 = 1;//1 限制
	/**
	 * Codes for isLimit; nothing here compares it with remainCount.
	 */
	public static final int IS_LIMIT_0 = 0;//0 不限制
	
	private String activityName;
	private String notice;
	/**
	 * fromTime and endTime are strings stored exactly as set; no parsing or order check happens
	 * here.
	 */
	private String fromTime;
	private String coverImgUrl;
	private int agencyId;
	private String endTime;
	/**
	 * A double, so it carries whatever fractional value is set; no rounding happens here.
	 */
	private double price;
	/**
	 * longitude and latitude are stored as given, with no range check.
	 */
	private double longitude;
	private double latitude;
	private String agencyName;
	private int activityId;
	private int buyStatus;
	private int isLimit;
	private String contenturl;
	private String mobile;
	/**
	 * remainCount and consultCount are plain ints set from outside; nothing here increments or
	 * decrements them.
	 */
	private int remainCount;
	private String address;
	private int consultCount;
	private String descript;
	private int isFree;
	private int isLowPrice;
	private int allowRefund;
	private int favourite;
	
	
	public int getFavourite() {
		return favourite;
	}

	public void setFavourite(int favourite) {
		this.favourite = favourite;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setIsLowPrice(int isLowPrice) {
		this.isLowPrice = isLowPrice;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setConsultCount(int consultCount) {
		this.consultCount = consultCount;
	}

	public void setAgencyId(int agencyId) {
		this.agencyId = agencyId;
	}

	public void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setContenturl(String contenturl) {
		this.contenturl = contenturl;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setFromTime(String fromTime) {
		this.fromTime = fromTime;
	}

	public void setBuyStatus(int buyStatus) {
		this.buyStatus = buyStatus;
	}

	public void setIsLimit(int isLimit) {
		this.isLimit = isLimit;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public int getAllowRefund() {
		return allowRefund;
	}

	public void setAllowRefund(int allowRefund) {
		this.allowRefund = allowRefund;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getIsLowPrice() {
		return isLowPrice;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getMobile() {
		return mobile;
	}

	public int getConsultCount() {
		return consultCount;
	}

	public int getAgencyId() {
		return agencyId;
	}

	public int getRemainCount() {
		return remainCount;
	}

	public String getAgencyName() {
		return agencyName;
	}

	public int getActivityId() {
		return activityId;
	}

	public String getContenturl() {
		return contenturl;
	}

	public int getIsFree() {
		return isFree;
	}

	public double getPrice() {
		return price;
	}

	public String getFromTime() {
		return fromTime;
	}

	public int getBuyStatus() {
		return buyStatus;
	}

	public int getIsLimit() {
		return isLimit;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getDescript() {
		return descript;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getNotice() {
		return notice;
	}
	
}
