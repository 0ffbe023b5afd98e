/*
 * Checks the JSON and Parcel handling of PtProduct, PtReceipt and PtUser. parseList keeps entries
 * only up to the first invalid one, and malformed JSON gives an empty list. parse returns null
 * when sign or sign_type is missing. toQueryString joins the fields in alphabetical key order and
 * leaves the sign fields out.
 */
package com.talsavia.pdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PtParseTest {

	/**
	 * price 600 and the dates 11 and 12 are plain numbers that reach the query string unchanged.
	 */
	private static final String RECEIPT = "{'product_id':'p1','currency':'CNY','price':600,'count':2,'purchase_date':11,"
			+ "'generate_date':12,'status':2,'uuid':'o1','gamer_id':'g1','sign_type':'MD5','sign':'s'}";

	@Test
	public void productListStopsAtTheFirstBadEntry() {
		String good = "{'product_id':'p1','name':'n','description':'d','currency':'CNY','price':6,'origin_price':8,"
				+ "'percent_off':0.75,'version':3}";
		// The middle entry lacks name, so parsing stops after one entry, and the valid third entry
		// is dropped as well.
		ArrayList list = PtProduct.parseList("[" + good + "," + good.replace("'name':'n',", "") + "," + good + "]");
		assertEquals(1, list.size());
		assertEquals(0.75, ((PtProduct) list.get(0)).getPercentOff(), 0);
		assertEquals(0, PtProduct.parseList("not json").size());
	}

	@Test
	public void receiptParsesAndJoinsItsFieldsInKeyOrder() {
		assertEquals("count=2&currency=CNY&gamer_id=g1&generate_date=12&price=600&product_id=p1&purchase_date=11"
				+ "&status=2&uuid=o1", PtReceipt.toQueryString(PtReceipt.parse(RECEIPT)));
		// With sign renamed to signs, parse returns null, so sign is required.
		assertNull(PtReceipt.parse(RECEIPT.replace("'sign':'s'", "'signs':'s'")));
		assertNull(PtReceipt.parse("["));
	}

	@Test
	public void userParsesAndJoinsNameAndUuid() {
		PtUser user = PtUser.parse("{'uuid':'u1','user_name':'a','sign_type':'MD5','sign':'s'}");
		// sign_type and sign are left out of the query string but stay readable on the object.
		assertEquals("user_name=a&uuid=u1", PtUser.toQueryString(user));
		assertEquals("MD5", user.getSignType());
		// A missing sign_type makes the whole user unparseable.
		assertNull(PtUser.parse("{'uuid':'u1','user_name':'a','sign':'s'}"));
	}

	@Test
	public void parcelablesReadBackWhatTheyWrite() {
		PtProduct product = (PtProduct) readBack(new PtProduct("p1", "n", "d", "CNY", 6, 8, 0.75, 3));
		assertEquals("p1 n d CNY 6 8 0.75 3", product.getProductId() + " " + product.getName() + " "
				+ product.getDescription() + " " + product.getCurrency() + " " + product.getPrice() + " "
				+ product.getOriginPrice() + " " + product.getPercentOff() + " " + product.getVersion());
		PtReceipt receipt = PtReceipt.parse(RECEIPT);
		PtReceipt back = (PtReceipt) readBack(receipt);
		assertEquals(PtReceipt.toQueryString(receipt), PtReceipt.toQueryString(back));
		assertEquals("MD5 s", back.getSignType() + " " + back.getSign());
		// The constructor order is uuid, user name, sign, sign type, as the getters read them
		// back.
		PtUser user = (PtUser) readBack(new PtUser("u1", "a", "s", "MD5"));
		assertEquals("u1 a s MD5", user.getUuid() + " " + user.getUserName() + " " + user.getSign() + " "
				+ user.getSignType());
	}

	/** As another component reads it: the platform finds the class's CREATOR. */
	private static Object readBack(Parcelable value) {
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(value, 0);
		// The position must be rewound to 0 first, or the read would start after the written data.
		parcel.setDataPosition(0);
		return parcel.readParcelable(PtParseTest.class.getClassLoader());
	}
}
