/*
 * Holds one product variant's amount, current amount, price, attribute name and text, description
 * and sku id, each behind a getter and setter.
 */
package cn.evrovik.teacher.bean;

import java.io.Serializable;

public class QxSkus implements Serializable {
	private int amount;
	private String attributesName;
	private double price;
	private String attributes;
	private int skuId;
	private int currentAmount;
	private String descript;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setAttributesName(String attributesName) {
		this.attributesName = attributesName;
	}

	/**
	 * The int overload widens to the double field; for example setPrice(5) stores 5.0 and getPrice
	 * returns 5.0.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public void setCurrentAmount(int currentAmount) {
		this.currentAmount = currentAmount;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public int getAmount() {
		return amount;
	}

	public String getAttributesName() {
		return attributesName;
	}

	public double getPrice() {
		return price;
	}

	/**
	 * Stores fractional prices unchanged; both overloads write the same field.
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	public String getAttributes() {
		return attributes;
	}

	public int getCurrentAmount() {
		return currentAmount;
	}

	public String getDescript() {
		return descript;
	}

	public int getSkuId() {
		return skuId;
	}
}
