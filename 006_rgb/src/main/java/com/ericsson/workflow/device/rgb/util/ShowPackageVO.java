/*
 * Holds credentials, a package id, a display value, a timeout, two delays and an admin state
 * behind getters and setters that do no checking.
 */
package com.ericsson.workflow.device.rgb.util;

public class ShowPackageVO {

	private String userName;
	private String passWord;
	/**
	 * packageId and display are boxed Integers, so null means unset, and unboxing a null one into
	 * an int throws NullPointerException.
	 */
	private Integer packageId;
	private Integer display;
	/**
	 * The timeout and both delays are text, so callers must parse them; Integer.parseInt throws on
	 * null or non-digit text.
	 */
	private String timeOut;
	private String rgbDelay;
	private String adminState;
	private String rgbLoopDelay;

	public String getRgbLoopDelay() {
    return rgbLoopDelay;
  }
  public void setRgbLoopDelay(String rgbLoopDelay) {
    this.rgbLoopDelay = rgbLoopDelay;
  }
  public String getAdminState() {
		return adminState;
	}
	public void setAdminState(String adminState) {
		this.adminState = adminState;
	}
	public String getRgbDelay() {
		return rgbDelay;
	}
	public void setRgbDelay(String rgbDelay) {
		this.rgbDelay = rgbDelay;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public Integer getPackageId() {
		return packageId;
	}
	public void setPackageId(Integer packageId) {
		this.packageId = packageId;
	}

	public Integer getDisplay() {
		return display;
	}
	public void setDisplay(Integer display) {
		this.display = display;
	}
	public String getTimeOut() {
		return timeOut;
	}
	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

}
