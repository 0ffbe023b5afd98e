/*
 * Command names sent in the cmd extra and the page address for each one. Also holds the login
 * file's fixed path, which every reader and writer shares.
 */
package com.selsarix.sky.ccapi;

/**
 * 平台命令与页面地址
 */
public class DefData {
	public static final String CMDLOGIN = "login";
	public static final String CMDPAY = "pay";
	public static final String CMCHARGE = "charge";
	public static final String LOGINURL = "http://127.0.0.1:8765/ccapi/login.html";
	public static final String PAYURL = "http://127.0.0.1:8765/ccapi/pay.html";
	public static final String CHARGEURL = "http://127.0.0.1:8765/ccapi/charge.html";
	public static final String CFGFILEPATH = "/data/data/demo.putaolab.ptsdk/files/lgcfg.xml";
}
