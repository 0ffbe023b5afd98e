/*
 * Result codes for login, pay and charge. Each family uses 0 for success, 1 for failure and 2 for
 * error, so the same numbers repeat across families.
 */
package com.selsarix.ccapi;

/**
 * 登录、支付、充值的结果状态
 */
public class ApiDefData {
	public static final int LOGINPASS = 0;
	public static final int LOGINERROR = 1;
	public static final int LOGINFORBID = 2;
	public static final int PAYSUCCESS = 0;
	public static final int PAYFAILED = 1;
	public static final int PAYERROR = 2;
	public static final int CHARGESUCCESS = 0;
	public static final int CHARGEFAILED = 1;
	public static final int CHARGEERROR = 2;
}
