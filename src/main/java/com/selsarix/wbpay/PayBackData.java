/*
 * Holder for one pay answer: status, order id, user level, message, balance and pay way, filled by
 * the constructor.
 */
package com.selsarix.wbpay;

/**
 * 支付页面返回的结果
 */
public class PayBackData {
	public int payStatus;
	public String tradeID;
	public String userlever;
	public String retMsg;
	public double balance;
	public String purchWay;

	public PayBackData(int payStatus, String tradeID, String userlever, String retMsg, double balance, String purchWay) {
		this.payStatus = payStatus;
		this.tradeID = tradeID;
		this.userlever = userlever;
		this.retMsg = retMsg;
		this.balance = balance;
		this.purchWay = purchWay;
	}
}
