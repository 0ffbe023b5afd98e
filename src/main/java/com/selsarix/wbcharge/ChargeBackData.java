/*
 * Holder for one charge answer: status code, message, balance and user level, all filled by the
 * constructor.
 */
package com.selsarix.wbcharge;

/**
 * 充值页面返回的结果
 */
public class ChargeBackData {
	public int chargeStatus;
	public String retinfo;
	public double balance;
	public String userlever;

	public ChargeBackData(int chargeStatus, String retinfo, double balance, String userlever) {
		this.chargeStatus = chargeStatus;
		this.retinfo = retinfo;
		this.balance = balance;
		this.userlever = userlever;
	}
}
