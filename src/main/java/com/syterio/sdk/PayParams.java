/*
 * Mutable order request the game fills through setters and passes to MainActivity.pay. Nothing
 * here validates values: unset strings stay null and unset numbers stay 0.
 */
package com.syterio.sdk;

/**
 * What the game asks to pay for. Price is per item, in the currency's unit.
 */
public class PayParams {

	/**
	 * Held as given; no format or uniqueness is checked here.
	 */
	private String orderID;
	private String productId;
	private String productName;
	/**
	 * Whole units only, since it is an int; no fraction of a unit can be expressed.
	 */
	private int price;
	/**
	 * Item count; zero or negative values are not rejected here.
	 */
	private int buyNum;
	private String roleId;
	private String roleName;
	private String payNotifyUrl;
	/**
	 * Free-form text this class stores without parsing.
	 */
	private String extension;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
