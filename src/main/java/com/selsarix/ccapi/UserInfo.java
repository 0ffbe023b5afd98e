/*
 * Holder for the five login values that CfgFile writes and reads. The empty constructor leaves
 * loginstatus at 0 and every string null.
 */
package com.selsarix.ccapi;

/**
 * 登录用户信息
 */
public class UserInfo {
	public int loginstatus;
	public String mac;
	public String barcode;
	public String tel;
	public String userlever;

	public UserInfo() {
	}

	public UserInfo(int loginstatus, String mac, String barcode, String tel, String userlever) {
		this.loginstatus = loginstatus;
		this.mac = mac;
		this.barcode = barcode;
		this.tel = tel;
		this.userlever = userlever;
	}
}
