/*
 * Holds a user's uuid, name and signature data, parsed from JSON and written to a Parcel.
 * toQueryString joins only user_name and uuid, leaving sign and sign_type out.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PtUser implements Parcelable {

	public static final Parcelable.Creator CREATOR = new UserCreator();
	private String uuid;
	private String userName;
	private String sign;
	private String signType;

	/**
	 * Takes sign before signType, while parse reads sign_type first; the argument positions, not
	 * the read order, decide the mapping.
	 */
	PtUser(String uuid, String userName, String sign, String signType) {
		this.uuid = uuid;
		this.userName = userName;
		this.sign = sign;
		this.signType = signType;
	}

	/**
	 * All four keys are required; any JSONException prints the trace and yields null.
	 */
	protected static PtUser parse(String jsonString) {
		PtUser user;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String uuid = jsonObject.getString("uuid");
			String userName = jsonObject.getString("user_name");
			String signType = jsonObject.getString("sign_type");
			String sign = jsonObject.getString("sign");
			user = new PtUser(uuid, userName, sign, signType);
		} catch (JSONException e) {
			e.printStackTrace();
			user = null;
		}
		return user;
	}

	protected static String toQueryString(PtUser user) {
		StringBuilder builder = new StringBuilder();
		// Values are appended without encoding, e.g. user_name=abc&uuid=42; user must not be null.
		String userName = "user_name=" + user.getUserName();
		String uuid = "&uuid=" + user.getUuid();
		builder.append(userName);
		builder.append(uuid);
		return builder.toString();
	}

	protected String getSign() {
		return sign;
	}

	protected String getSignType() {
		return signType;
	}

	public int describeContents() {
		return 0;
	}

	public String getUserName() {
		return userName;
	}

	public String getUuid() {
		return uuid;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uuid);
		dest.writeString(userName);
		dest.writeString(sign);
		dest.writeString(signType);
	}

}
