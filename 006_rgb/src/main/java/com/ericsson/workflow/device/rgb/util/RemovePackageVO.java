package com.ericsson.workflow.device.rgb.util;

/**
 * Plain mutable holder with no validation. The timeout is kept as a string, so any parsing falls
 * to the reader. packageId is null until set. Spelled setTimeout while the getter is getTimeOut.
 */
public class RemovePackageVO {

	private String userName;
	private String passWord;
	private Integer packageId;
	private String timeOut;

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
	public String getTimeOut() {
		return timeOut;
	}
	public void setTimeout(String timeOut) {
		this.timeOut = timeOut;
	}

}
