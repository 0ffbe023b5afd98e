/*
 * Holds a product's id, texts, prices, discount and version, and can be written to a Parcel or
 * built from a JSON array. parseList reads each array element's snake_case keys into a product.
 * writeToParcel writes the fields in a fixed order that CREATOR has to read back in the same
 * order.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PtProduct implements Parcelable {

	/**
	 * Android looks up this public static field named CREATOR to rebuild parcelled PtProduct
	 * objects.
	 */
	public static final Parcelable.Creator CREATOR = new ProductCreator();
	private String productId;
	private String name;
	private String description;
	private String currency;
	private int price;
	private int originPrice;
	private double percentOff;
	private int version;

	public PtProduct(String productId, String name, String description,
			String currency, int price, int originPrice, double percentOff,
			int version) {
		this.productId = productId;
		this.name = name;
		this.description = description;
		this.currency = currency;
		this.price = price;
		this.originPrice = originPrice;
		this.percentOff = percentOff;
		this.version = version;
	}

	/**
	 * Returns a raw list of PtProduct. A missing key or wrong type throws JSONException, which
	 * ends the loop and returns only the products parsed before it; malformed JSON returns an
	 * empty list.
	 */
	protected static ArrayList parseList(String jsonString) {
		ArrayList productList = new ArrayList();
		try {
			JSONArray jsonProductList = new JSONArray(jsonString);
			int len = jsonProductList.length();
			for (int i = 0; i < len; ++i) {
				JSONObject jsonProduct = jsonProductList.getJSONObject(i);
				String productId = jsonProduct.getString("product_id");
				String name = jsonProduct.getString("name");
				String desc = jsonProduct.getString("description");
				String currency = jsonProduct.getString("currency");
				int price = jsonProduct.getInt("price");
				int originPrice = jsonProduct.getInt("origin_price");
				double percentOff = jsonProduct.getDouble("percent_off");
				int version = jsonProduct.getInt("version");
				PtProduct product = new PtProduct(productId, name, desc,
						currency, price, originPrice, percentOff, version);
				productList.add(product);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return productList;
	}

	public static Parcelable.Creator getCreator() {
		return CREATOR;
	}

	public int describeContents() {
		return 0;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public int getOriginPrice() {
		return originPrice;
	}

	public double getPercentOff() {
		return percentOff;
	}

	public int getPrice() {
		return price;
	}

	public String getProductId() {
		return productId;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Order is productId, name, description, currency, price, originPrice, percentOff, version; a
	 * reader that differs in order gets shifted values.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(currency);
		dest.writeInt(price);
		dest.writeInt(originPrice);
		dest.writeDouble(percentOff);
		dest.writeInt(version);
	}
}
