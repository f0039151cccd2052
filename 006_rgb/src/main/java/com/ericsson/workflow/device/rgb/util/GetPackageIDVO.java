package com.ericsson.workflow.device.rgb.util;

/**
 * Plain mutable holder with no validation. The timeout is kept as a string, so any parsing falls
 * to the reader. Spelled setTimeout while the getter is getTimeOut.
 */
public class GetPackageIDVO {

	private String userName;
	private String passWord;
	private String packageName;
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
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getTimeOut() {
		return timeOut;
	}
	public void setTimeout(String timeOut) {
		this.timeOut = timeOut;
	}

}
