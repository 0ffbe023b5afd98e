/*
 * Sends a device login through a WebView and records the result in a config file. The constructor
 * stores its arguments, opens the file at DefData.CFGFILEPATH and at once loads a URL carrying the
 * MAC and barcode, encoded with a random key. Because intent and cfgfile are static, the static
 * onLoginBack reads whatever the last constructed instance set. It compares the incoming UserInfo
 * with the intent's extras and writes the file only when it is absent or a field differs.
 */
package com.selsarix.wblogin;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import com.selsarix.ccapi.ApiDefData;
import com.selsarix.ccapi.UserInfo;
import com.selsarix.sky.ccapi.DefData;
import com.selsarix.sky.ccapi.MActivity;

public class WbLogin {
	private String url = null;
	private WebView wb = null;
	/**
	 * Static but assigned through instance setters, so every WbLogin shares the intent and config
	 * file that were set last.
	 */
	private static Intent intent = null;
	private static CfgFile cfgfile = null;
	public WbLogin(String url,WebView wb,Intent intent){
		this.setUrl(url);
		this.setWb(wb);
		this.setIntent(intent);
		this.setCfgfile(new CfgFile(DefData.CFGFILEPATH));
		Login(getUpUrl(url,intent));
	}
	public CfgFile getCfgfile() {
		return cfgfile;
	}
	private String getUpUrl(String url,Intent intent){
		String mac = MActivity.getMac();
		String strBarCode = MActivity.getBarcode();
		// Key from 0 to 999, passed to encode and appended as ra next to the encoded JSON.
		int ran_num = (int)(Math.random() * 1000);
		String json = "{'mac':'"+mac+"','barcode':'"+strBarCode+"'}";
		String jsonParam = MActivity.encode( json , ran_num );
		String loginurl = url + "?jsonParam="+jsonParam+"&ra="+ran_num;
		Log.i("CCAPI", "MAC:"+mac+",barcode:"+strBarCode);
		Log.i("CCAPI", "loginurl:"+loginurl);
		return loginurl;
	}
	public static void onLoginBack(UserInfo userinfo){
		// Stays LOGINFORBID when the extra is absent or reading it throws; an exception there also
		// leaves the later locals null.
		int loginstatus = ApiDefData.LOGINFORBID;
		String mac = null;
		String barcode = null;
		String tel = null;
		String userlever = null;
		try {
			loginstatus = intent.getIntExtra("loginstatus", ApiDefData.LOGINFORBID);
			mac = intent.getStringExtra("mac");
			barcode = intent.getStringExtra("barcode");
			tel = intent.getStringExtra("tel");
			userlever = intent.getStringExtra("userlever");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Only a passing login is persisted: the file is created when missing, and otherwise
		// rewritten only when one of the five fields differs from the intent's extras.
		if(userinfo != null && (userinfo.loginstatus == ApiDefData.LOGINPASS)){
			try {
				if(!cfgfile.isexists())
					cfgfile.createFile(userinfo.loginstatus, userinfo.mac, userinfo.barcode, userinfo.tel, userinfo.userlever);
				else if((userinfo.loginstatus != loginstatus) ||(!userinfo.mac.equals(mac))
					|| (!userinfo.barcode.equals( barcode ))
					|| (!userinfo.tel.equals( tel ))||(!userinfo.userlever.equals( userlever )))
				 {
					if( (userinfo.mac == null) || ( userinfo.barcode == null ) || (userinfo.tel == null) )
						return ;
					cfgfile.saveDataIntoFile(userinfo);
				}		
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void Login(String loginurl){
		wb.loadUrl(loginurl);
	}
	public Intent getIntent() {
		return intent;
	}
	public String getUrl() {
		return url;
	}
	public WebView getWb() {
		return wb;
	}
	public void setCfgfile(CfgFile cfgfile) {
		this.cfgfile = cfgfile;
	}
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setWb(WebView wb) {
		this.wb = wb;
	}
	
	
}
