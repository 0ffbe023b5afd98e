/*
 * Represents a purchase receipt parsed from JSON, carried through Parcels and turned into a query
 * string. parse maps snake_case keys into the fields and yields null on any JSON error.
 * toQueryString joins the unsigned fields in a fixed key order, and writeToParcel fixes the field
 * order that CREATOR must follow.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PtReceipt implements Parcelable {

	/**
	 * Known values for status; parse does not check that the field holds one of them.
	 */
	public static final int READY_STATUS = 1;
	public static final int SUCESS_STATUS = 2;
	/**
	 * Android reads this public static CREATOR field when rebuilding a PtReceipt from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ReceiptCreator();
	private String productId;
	private String currency;
	private int price;
	private int count;
	/**
	 * Both dates are read with getLong, so values beyond int range are kept.
	 */
	private long purchaseDate;
	private long generateDate;
	private String uuid;
	private String gamerId;
	private int status;
	private String signType;
	private String sign;

	protected PtReceipt(String productId, String currency, int price,
			int count, long purchaseDate, long generateDate, String uuid,
			String gamerId, int status, String signType, String sign) {
		this.productId = productId;
		this.currency = currency;
		this.price = price;
		this.count = count;
		this.purchaseDate = purchaseDate;
		this.generateDate = generateDate;
		this.uuid = uuid;
		this.gamerId = gamerId;
		this.status = status;
		this.signType = signType;
		this.sign = sign;
	}

	/**
	 * All eleven keys are required; a missing key, a wrong type or malformed JSON prints the stack
	 * trace and returns null, so callers must check for null.
	 */
	protected static PtReceipt parse(String jsonData) {
		PtReceipt receipt;
		try {
			JSONObject jsonReceipt = new JSONObject(jsonData);
			String productId = jsonReceipt.getString("product_id");
			String currency = jsonReceipt.getString("currency");
			int price = jsonReceipt.getInt("price");
			int count = jsonReceipt.getInt("count");
			long purchaseDate = jsonReceipt.getLong("purchase_date");
			long generateDate = jsonReceipt.getLong("generate_date");
			int status = jsonReceipt.getInt("status");
			String uuid = jsonReceipt.getString("uuid");
			String gamerId = jsonReceipt.getString("gamer_id");
			String signType = jsonReceipt.getString("sign_type");
			String sign = jsonReceipt.getString("sign");
			// Argument order differs from the read order above: uuid and gamerId come before
			// status, matching the constructor signature.
			receipt = new PtReceipt(productId, currency, price, count,
					purchaseDate, generateDate, uuid, gamerId, status,
					signType, sign);
		} catch (JSONException e) {
			e.printStackTrace();
			receipt = null;
		}
		return receipt;
	}

	/**
	 * Joins nine fields in alphabetical key order, count through uuid. sign and sign_type are not
	 * included. Values are appended without URL encoding. For example, count 1 and price 600 give
	 * "count=1&currency=...&price=600&...". Any reordering changes the string. receipt must not be
	 * null.
	 */
	protected static String toQueryString(PtReceipt receipt) {
		StringBuilder builder = new StringBuilder();
		String count = "count=" + receipt.getCount();
		String currency = "&currency=" + receipt.getCurrency();
		String gamerId = "&gamer_id=" + receipt.getGamerId();
		String generateDate = "&generate_date=" + receipt.getGenerateDate();
		String price = "&price=" + receipt.getPrice();
		String productId = "&product_id=" + receipt.getProductId();
		String purchaseDate = "&purchase_date=" + receipt.getPurchaseDate();
		String status = "&status=" + receipt.getStatus();
		String uuid = "&uuid=" + receipt.getUuid();
		builder.append(count);
		builder.append(currency);
		builder.append(gamerId);
		builder.append(generateDate);
		builder.append(price);
		builder.append(productId);
		builder.append(purchaseDate);
		builder.append(status);
		builder.append(uuid);
		return builder.toString();
	}

	public int describeContents() {
		return 0;
	}

	public int getCount() {
		return count;
	}

	public String getCurrency() {
		return currency;
	}

	public String getGamerId() {
		return gamerId;
	}

	public long getGenerateDate() {
		return generateDate;
	}

	public int getPrice() {
		return price;
	}

	public String getProductId() {
		return productId;
	}

	public long getPurchaseDate() {
		return purchaseDate;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return signType;
	}

	public int getStatus() {
		return status;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * Eleven fields in constructor order, ending with signType then sign; CREATOR must read them
	 * in the same sequence.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeString(currency);
		dest.writeInt(price);
		dest.writeInt(count);
		dest.writeLong(purchaseDate);
		dest.writeLong(generateDate);
		dest.writeString(uuid);
		dest.writeString(gamerId);
		dest.writeInt(status);
		dest.writeString(signType);
		dest.writeString(sign);
	}
}
