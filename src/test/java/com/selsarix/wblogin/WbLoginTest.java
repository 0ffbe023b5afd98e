/*
 * Checks what the static WbLogin.onLoginBack writes to the CfgFile. A forbidden login writes
 * nothing, and a pass creates the file. A later pass rewrites it only when its mac is non-null.
 * The file is deleted before and after each test, so stored() starts from its defaults.
 */
package com.selsarix.wblogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.webkit.WebView;

import com.selsarix.ccapi.ApiDefData;
import com.selsarix.ccapi.UserInfo;
import com.selsarix.sky.ccapi.DefData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WbLoginTest {

	private final CfgFile file = new CfgFile(DefData.CFGFILEPATH);

	@Before
	@After
	public void removeLoginFile() {
		new File(DefData.CFGFILEPATH).delete();
	}

	/**
	 * When no file exists, readFile leaves the 9, old and null defaults untouched; the first
	 * assertion relies on this.
	 */
	private String stored() {
		UserInfo user = new UserInfo(9, "old", null, null, null);
		file.readFile(user);
		return user.loginstatus + " " + user.mac + " " + user.tel;
	}

	@Test
	public void onlyAPassIsStoredAndARewriteNeedsWholeValues() {
		assertEquals("9 old null", stored());
		new WbLogin(DefData.LOGINURL, new WebView(RuntimeEnvironment.getApplication()), new Intent());
		WbLogin.onLoginBack(new UserInfo(ApiDefData.LOGINFORBID, "m", "b", "t1", "g"));
		assertFalse(file.isexists());
		WbLogin.onLoginBack(new UserInfo(ApiDefData.LOGINPASS, null, "b", "t1", "g"));
		// A pass with a null mac still creates the file, storing status 0 and tel t1.
		assertEquals("0 null t1", stored());
		WbLogin.onLoginBack(new UserInfo(ApiDefData.LOGINPASS, null, "b", "t2", "g"));
		// The tel stays t1 here: a pass with a null mac does not rewrite a file that already
		// exists.
		assertEquals("0 null t1", stored());
		WbLogin.onLoginBack(new UserInfo(ApiDefData.LOGINPASS, "m", "b", "t2", "g"));
		assertEquals("0 m t2", stored());
	}
}
