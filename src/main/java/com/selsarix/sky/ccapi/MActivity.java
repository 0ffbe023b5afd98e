/*
 * Hosts a full-screen WebView that runs one login, pay or charge flow, chosen by the "cmd" intent
 * extra, and returns the outcome to the caller. onCreate sizes and configures the page, then hands
 * the WebView and intent to WbLogin, WbPay or WbCharge. The page answers through the JavaScript
 * bridge objects with an encrypted string and a numeric seed. Each answer is decoded into the
 * userinfo, pb or cb field, and onexit broadcasts it and kills the process. A connectivity
 * receiver, active between onStart and onStop, pushes network status into the page, and a
 * 30-second timer swaps in an offline page if loading never finishes.
 */
package com.selsarix.sky.ccapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.selsarix.ccapi.ApiDefData;
import com.selsarix.ccapi.UserInfo;
import com.selsarix.wbcharge.ChargeBackData;
import com.selsarix.wbcharge.WbCharge;
import com.selsarix.wblogin.CfgFile;
import com.selsarix.wblogin.WbLogin;
import com.selsarix.wbpay.PayBackData;
import com.selsarix.wbpay.WbPay;

import demo.putaolab.ptsdk.R;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;
import java.util.TimerTask;

public class MActivity extends Activity 
{
	WebView wb = null;
	private FrameLayout layout=null;
	LoadingView loadView=null;
	Handler mHandler = new Handler();
	String cmd = null;
	/**
	 * Reference screen width in pixels; page scale and the resolution divisor are both measured
	 * against it.
	 */
	private final int WIDTH= 1920;	
	UserInfo userinfo = null;
	PayBackData pb = null;
	ChargeBackData cb = null;
	private WbLogin lg =null;
	private WbPay wp =null;
	Timer timer = null;
	private WbCharge wc =null;
	/**
	 * Static, so the record filled by getTVInfo outlives this instance; it is reset whenever the
	 * process is killed in onexit.
	 */
	public static UserInfo user;
	public static String tel =null;
	/**
	 * Refreshed in onCreate and on every connectivity broadcast.
	 */
	public static boolean bnetconnect =false;
	public int widthPixels;
	public int heightPixels;
	public float mDensity;
	/**
	 * Pixel-scaling divisor set by setResolutionDiv; dipDiv builds on it, so it must be set first.
	 */
	public static float resolutionDiv;
	public static float dipDiv;
	
	/**对服务器数据解码
	 * @param src 密文
	 * @param connection_seed 连接种子
	 */
	public static String decode(String src, int connection_seed) 
	{
		// The key is derived in two rounds: the seed's decimal text is hashed to 32 hex digits,
		// chars 5 to 20 (16 chars) are hashed again, and chars 3 to 18 of that second hash become
		// the 16-char key. Any cipher failure is printed and null is returned.
		String res = null;
		String cookie_str =md5(""+connection_seed);
		String seed = md5(cookie_str.substring(5, 21)).substring(3,19);
		try {
			res = SimpleCrypto.decrypt(seed, src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
		
	}
	
	/**对数据编码
	 */
	public static String encode(String src, int connection_seed) 
	{
		// Builds the same key as decode, so a string encoded with one seed decodes only with that
		// same seed; returns null if encryption throws.
		String res = null;
		String cookie_str =md5(""+connection_seed);
		String seed = md5(cookie_str.substring(5, 21)).substring(3,19);
		try {
			res = SimpleCrypto.encrypt(seed, src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Keeps only the leading run of A-Z, 0-9 and '-', stopping at the first other character, so
	 * "AB-12x9" yields "AB-12". Lowercase letters also end the run.
	 */
	public static String getBarcode()
	{
		String str =SystemProperties.get("third.get.barcode");	
		String barcode="";
		char[] str2= str.toCharArray();
	
		for(int j=0;j<str.length();j++)
		{
			if((str2[j]<='Z'&&str2[j]>='A')||(str2[j]<='9'&&str2[j]>='0')||str2[j]=='-')
			{			
				barcode = barcode + str2[j];
				continue;
			}
			else
			{
				break;
			}		
		}
		return barcode;
		
			
	}
	//获取MAC地址
	public static String getMac()
	{
		// Strips the colons, so "AA:BB:CC" becomes "AABBCC".
		return	SystemProperties.get("third.get.mac").replace(":", "");
	}
	 
	/**
	 * Scales a layout value designed for 1920 px to this screen; with resolutionDiv 1.5, 300
	 * becomes 200. The int cast truncates.
	 */
	public static int getResolutionValue(int value)
	{
		
		return (int)(value/resolutionDiv); 
	}
	
	/**
	 * Divides by density times resolutionDiv; with density 2 and resolutionDiv 1.5, 30 becomes 10.
	 */
	public static int getTextDpiValue(int value)
	{
		return (int)(value/dipDiv);			
	}
	
	
	/**
	 * Returns 32 uppercase hex digits, or an empty string if MD5 is unavailable.
	 */
	private static String md5(String message) 
	{  	        
		try {  
			MessageDigest md = MessageDigest.getInstance("MD5");  
			md.update(message.getBytes());  
			
			return toHexString(md.digest());                
			} 
		catch (NoSuchAlgorithmException e) {  
			e.printStackTrace(); 
		}  
		return "";  
	}
	

	/**
	 * Pushes the current status into the page as netstatus(true) or netstatus(false) whenever
	 * connectivity or Wi-Fi state changes; started from onStart and paired with unregisterBr in
	 * onStop.
	 */
	private void netListener(){
		 
		Net_Receiver = new BroadcastReceiver() {
			
		    @Override  
		    public void onReceive(Context context, Intent intent) {  

		    	
		    	bnetconnect = isNetConnected();
		    	
		    	if(wb !=null){
		    	String url = "javascript:netstatus("+bnetconnect+")" ;
		    	wb.loadUrl(url);
		    	
		    	}
		    }  
		};  
		
		IntentFilter iFilter = new IntentFilter();  
		iFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");  
		iFilter.addAction("android.net.wifi.STATE_CHANGE");  
		registerReceiver(Net_Receiver, iFilter);
	}

	private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',  
	    'A', 'B', 'C', 'D', 'E', 'F'};  
  
	/**
	 * Each byte becomes two uppercase hex digits, high nibble first. Masking before the unsigned
	 * shift stops negative bytes from sign-extending, so byte 0xAB (-85) gives "AB".
	 */
	public static String toHexString(byte[] b) {  
		StringBuilder sb = new StringBuilder(b.length * 2);  
		for (int i = 0; i < b.length; i++) {  
		    sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);  
		    sb.append(HEX_DIGITS[b[i] & 0x0f]);  
		}  
		return sb.toString();  
	}

	
	private BroadcastReceiver Net_Receiver =null; 
	/**
	 * cmd is read from the intent before anything else, because every later branch and onexit
	 * depend on it. The 30-second fallback is armed only when the network is up.
	 */
	@Override
	@SuppressLint("SetJavaScriptEnabled") public void onCreate(Bundle savedInstanceState) 
	{
		String ptel =null; 
		Intent it = getIntent();
		cmd=it.getStringExtra("cmd");
		timer = new Timer();
		super.onCreate(savedInstanceState);			
		Log.i("CCAPI", "selsarix.ccapi version :"+ getVersionName());		 
		this.setContentView(R.layout.activity_test);
		widthPixels = getResolution()[0];
		heightPixels = getResolution()[1];
		mDensity = getDensity();
		setResolutionDiv();
		setDpiDiv();
	
		// The loading view is added before the WebView, so it sits beneath the transparent page
		// until onPageFinished hides it.
		layout = (FrameLayout)findViewById(R.style.AppBaseTheme);
		loadView = new LoadingView(this,"加载中...");
		layout.addView(loadView, new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));		
		wb = new CcWebView(this);
		layout.addView(wb);
		wb.setBackgroundColor(Color.TRANSPARENT);

		//JavaScriptInterface对象用来实现网页和android的交互

		
		wb.addJavascriptInterface(new onRegisterBackJavaScript(), "onRegisterBack");  //网页要求android运行函数
		wb.addJavascriptInterface( new onPayBackJavaScript(),"onPayBack");
		wb.addJavascriptInterface(new onChargeJavaScript(), "onChargeBack");
		wb.addJavascriptInterface(new onDefBackJavaScript(), "onDefaultBack");
		// The page reaches these objects by the names given here; the four callback objects each
		// end the activity through onexit.
		wb.addJavascriptInterface(new JavaScriptInterface(this,this), "Android");


		//WebViewClient类在WebView类的外部，这样做是为了实现HTML 载入的大部分控制。一般情况下我们都会扩展这个类来处理 网页载入事件。

		wb.getSettings().setJavaScriptEnabled(true);
		
		wb.setWebViewClient(new CcWebViewClient(this));
		WebSettings ws = wb.getSettings();

		ws.setDomStorageEnabled(true);
		ws.setBuiltInZoomControls(true); 
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
	
		// Low density zooms CLOSE and high zooms FAR; any other density keeps MEDIUM.
		switch (densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
            zoomDensity = WebSettings.ZoomDensity.CLOSE;
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            break;
        case DisplayMetrics.DENSITY_HIGH:
            zoomDensity = WebSettings.ZoomDensity.FAR;
            break;
		}
		ws.setSupportZoom(true); 
		ws.setDefaultZoom(zoomDensity);    
		ws.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
		
		wb.requestFocus();
		wb.requestFocus(View.FOCUS_DOWN);
		wb.requestFocusFromTouch();
		ws.setNeedInitialFocus(false);
		// Network images stay blocked until CcWebViewClient.onPageFinished releases them.
		ws.setBlockNetworkImage(true);//等到onPageFinished再加载图片

		// Scale in percent relative to 1920 px: width 1280 gives (int)(-640/1920*100) + 100 = -33
		// + 100 = 67, and width 3840 gives 200.
		wb.setInitialScale((int)((float)(widthPixels-WIDTH)/WIDTH*100.0f)+100);
	    
		bnetconnect = isNetConnected();

		if( bnetconnect )
		{
			timer.schedule(task, 30000);	//30秒内页面未加载完成则显示断网页面
			//确认cmd有效
			if(cmd==null){
				// With cmd null, onexit sends no broadcast and only finishes and kills the
				// process.
				onexit();
			}
			else if(cmd.equals(DefData.CMDLOGIN))
			{	
				lg =new WbLogin(DefData.LOGINURL,wb,it);		
			}
			else if(cmd.equals(DefData.CMDPAY))
			{				
				try {
					ptel = it.getStringExtra("tel");
					
				} catch (Exception e) {
					e.printStackTrace();
					
				}						
				// Pay and charge need a "tel" extra; without one, the not-logged-in page is shown
				// and no flow starts.
				if(ptel==null){
					wb.loadUrl("file:///android_asset/unlogin.html");
				}				
				else {
					wp =new WbPay(DefData.PAYURL,wb,it);		
				}
				
			}
			else if(cmd.equals(DefData.CMCHARGE))
			{
				try {
					ptel = it.getStringExtra("tel");
				} catch (Exception e) {
					e.printStackTrace();
					ptel =null;
				}
				if(ptel==null){
					wb.loadUrl("file:///android_asset/unlogin.html");
				}
				else {
					wc= new WbCharge(DefData.CHARGEURL,wb,it);	
				}				
			}
			else {
				// An unknown cmd matches no branch in onexit either, so the activity closes
				// without a broadcast.
				onexit();
			}
			
			
			
		}
		else
		{
		
		// Offline start: no flow object is built and no timer is scheduled.
		wb.loadUrl("file:///android_asset/disconnected.html");
		
		}
		
	}
	
	
	
	public float getDensity()
	{
		return getApplicationContext().getResources().getDisplayMetrics().density;		
	}
	
	/**
	 * Opens lgcfg.xml from this app's private files directory; returns null after printing the
	 * trace if the file is absent.
	 */
	public InputStream getInput() 
	{
		InputStream in = null;
		try {
			in = this.openFileInput("lgcfg.xml");
		} catch (FileNotFoundException e) {
                  e.printStackTrace();
		}
		return in;
	}	

	public int[] getResolution()
	{
		int res[] = new int[2];
	
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		
		res[0] = dm.widthPixels;
		res[1] = dm.heightPixels;
		
		return res;
		
	}
	/**
	 * Returns an empty string if the package lookup fails.
	 */
	public String getVersionName() 
	{
	 	try {
    	    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
    	   
    	    return packageInfo.versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    	    e.printStackTrace();

    	}
		return "";
		
	}
	//判断网络是否连接
	public boolean isNetConnected()
	{
		
		// Reports connected if the active network is connected, or if Wi-Fi is enabled and the
		// Wi-Fi network itself is connected.
		ConnectivityManager connectivityManger = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManger.getActiveNetworkInfo();
		WifiManager manager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		int wifistate = manager.getWifiState();
		NetworkInfo wifiNetworkinfo=connectivityManger.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if( (info!=null&&info.getState().equals(NetworkInfo.State.CONNECTED))
			||(wifistate==WifiManager.WIFI_STATE_ENABLED&&
				wifiNetworkinfo!=null&&wifiNetworkinfo.getState().equals(NetworkInfo.State.CONNECTED)) )
		{
			return true;
		}
		else {
			return false;
			}
		
	}
	/**
	 * Armed only by onCreate when online and cancelled in onPageFinished, so the offline page
	 * appears only if no page finishes within 30 seconds.
	 */
	private TimerTask task = new TimerTask(){
		
		@Override
		public void run() {
			wb.loadUrl("file:///android_asset/disconnected.html"); 
		}
		
	};
	
	
	/**
	 * Exposed to the page as "Android".
	 */
	public class JavaScriptInterface 
	{
		ConnectivityManager cm = null;
		Context mContext =null;
		JavaScriptInterface(Context context,Context c)
		{
			cm=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			mContext = c;
		}
		
		public String getVerName()
		{
			return getVersionName();
		}

		/**
		 * Fills the static user from the config file and returns it as JSON with mac, barcode and
		 * an empty model.
		 */
		public String getTVInfo() 
		{
			MActivity.user = new UserInfo();
			CfgFile cf = new CfgFile(DefData.CFGFILEPATH);
			cf.readFile(MActivity.user);
			String info = "{\"mac\": \""+MActivity.user.mac+"\",\"barcode\": \""+MActivity.user.barcode+"\",\"model\": \"\"}";
			return info;
		}
		
		/**
		 * Stores failure results for all three flows before closing, so whichever cmd is active
		 * broadcasts a failure.
		 */
		public void exit() 
		{
			userinfo = new UserInfo(ApiDefData.LOGINERROR,null,null,null,"");
			pb = new PayBackData(ApiDefData.PAYERROR,null,"",null,0.0d,"-1");
			cb = new ChargeBackData(ApiDefData.CHARGEFAILED, null,0.0d,"");
			onexit();
		}
		
		/**
		 * getLaunchIntentForPackage yields null for a package with no launcher entry, and in that
		 * case nothing is started.
		 */
		public void startApk(String packageName)
		{
			PackageManager packageManager=getPackageManager();
			Intent intent =new Intent();  
			try{
				intent = packageManager.getLaunchIntentForPackage(packageName);
			}
			catch (Exception e) {
			}
			if(intent!=null)
				startActivity(intent);
		}
		
		/**
		 * Deletes the config file read by getTVInfo, if it exists.
		 */
		public void ossDelete() 
		{
			File file = new File(DefData.CFGFILEPATH); 
			if (file.exists() ) 
			{
				file.delete(); 
			}
		}
		public void showToast(String text)
		{
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
		}
	}
	final class onRegisterBackJavaScript 
	{
		public void onRegisterBack(final String str,final int random) 
		{		
			// The result is handled through mHandler, on the thread that created the activity, and
			// onexit is always reached whatever the payload holds.
			mHandler.post(new Runnable(){
				public void run()
				{
					userinfo =new UserInfo() ;     	    	              	    
					Log.i("onRegisterBack", "onRegisterBack string "+ decode(str,random));
					try {
						JSONObject jsonStr =  new JSONObject(decode(str,random));								
						String loginstatus=jsonStr.getString("resultstatus");					
						// Status "10000" maps to pass, "10001" and "" to error, and "10002" to
						// forbidden. Any other value leaves the default from new UserInfo().
						if(loginstatus.equals("10000"))
							{
								userinfo.loginstatus = ApiDefData.LOGINPASS;
							}	    	    	    	    	   
							else if(loginstatus.equals("10001"))
							{		    	    	    			
							    userinfo.loginstatus = ApiDefData.LOGINERROR;
							}
							else if(loginstatus.equals("10002"))
							{		    	    	    			
							   userinfo.loginstatus = ApiDefData.LOGINFORBID;
							}
							else if(loginstatus.equals("")){
								userinfo.loginstatus = ApiDefData.LOGINERROR;
							}
							   
							// phoneNumber and userGrade are required for pass or forbidden, and a
							// missing key throws into the outer catch, turning the result into an
							// error. mac and barcode are optional and become null when absent.
							if(userinfo.loginstatus == ApiDefData.LOGINPASS||userinfo.loginstatus == ApiDefData.LOGINFORBID){
							userinfo.tel=jsonStr.getString("phoneNumber");	
							userinfo.userlever = jsonStr.getString("userGrade");
							try {
								userinfo.mac=jsonStr.getString("mac");
								
							} catch (Exception e) {
								userinfo.mac =null;
							}   
							
							try {
								userinfo.barcode=jsonStr.getString("barcode");
							} catch (Exception e) {
								userinfo.barcode =null;
							}
							}
							   

						} catch (Exception e) {	    	           
						userinfo.loginstatus = ApiDefData.LOGINERROR;
							e.printStackTrace();
						}	    
						onexit();
					
				}
			});
		}    
	}
	
	final class onPayBackJavaScript 
	{
		public void onPayBack(final String str,final int random) 
		{
			
			mHandler.post(new Runnable(){
				public void run()
				{
					// Starts as failed, so a payload that cannot be decoded still reports a
					// defined status.
					pb =new PayBackData(ApiDefData.PAYFAILED,null,"",null,0.0,null) ;     	    	              	    
					Log.i("onPayBack", "onPayBack string "+ decode(str,random));
					try {
						JSONObject jsonStr =  new JSONObject(decode(str,random));								
						String resultstatus=jsonStr.getString("resultstatus");					
						// "10000" means success and "10001" means failed; every other code,
						// including an empty one, is an error.
						if(resultstatus.equals("10000"))
							{
								pb.payStatus = ApiDefData.PAYSUCCESS;
							}	    	    	    	    	   
							else if(resultstatus.equals("10001"))
							{		    	    	    			
							   pb.payStatus = ApiDefData.PAYFAILED;
							}
							else 
							{
								 pb.payStatus = ApiDefData.PAYERROR;
							}
							 
							// tradeid and resultmsg are required; if either is missing, the outer
							// catch resets every field to its failure value.
							pb.tradeID = jsonStr.getString("tradeid");
							pb.retMsg=jsonStr.getString("resultmsg");
							
							try {
								pb.userlever= jsonStr.getString("usergrade");
								
							} catch (Exception e) {
								pb.userlever="";
							} 
							
							try {
								// balance arrives as a string; a missing key or a non-numeric
								// value both give 0. usergrade falls back to "" and paymentway to
								// "-1".
								pb.balance = Double.parseDouble(jsonStr.getString("balance"));
							} catch (Exception e) {
								pb.balance = 0;
							} 
							try {
								pb.purchWay = jsonStr.getString("paymentway");
							} catch (Exception e) {
								pb.purchWay = "-1";
							} 
									

						} catch (Exception e) {	    	           
						pb.payStatus = ApiDefData.PAYFAILED;
							pb.tradeID = null;
							pb.userlever="";
							pb.retMsg=null;
							pb.balance = 0; 
							pb.purchWay = "-1";
							e.printStackTrace();
						}	    
						onexit();
					
				}
			});
		}
    
	}
	
	final class onChargeJavaScript {
		public void onChargeBack(final String str,final int random) {
			
			mHandler.post(new Runnable(){
				public void run()
				{
					cb = new ChargeBackData(ApiDefData.CHARGEFAILED, null,0.0,"");
					Log.i("onChargeBack", "onChargeBack string "+ decode(str,random));
					try {
						JSONObject jsonStr =  new JSONObject(decode(str,random));								
						String resultstatus=jsonStr.getString("resultstatus");					
						// Same status mapping as the pay callback, using the charge constants.
						if(resultstatus.equals("10000"))
							{
								cb.chargeStatus = ApiDefData.CHARGESUCCESS;
							}	    	    	    	    	   
							else if(resultstatus.equals("10001"))
							{		    	    	    			
							   cb.chargeStatus = ApiDefData.CHARGEFAILED;
							}
							else 
							{
								cb.chargeStatus = ApiDefData.CHARGEERROR;
							}
							 
							// resultmsg is required, while balance (default 0) and userGrade
							// (default "") are optional. Note the key userGrade, not the usergrade
							// used by the pay callback.
							cb.retinfo = jsonStr.getString("resultmsg");
														
							try {
								cb.balance = Double.parseDouble(jsonStr.getString("balance"));
							} catch (Exception e) {
								cb.balance = 0;
							} 
							try {
								cb.userlever = jsonStr.getString("userGrade");		
							} catch (Exception e) {
								cb.userlever="";
							} 
									

						} catch (Exception e) {	    	           
						cb.chargeStatus = ApiDefData.CHARGEFAILED;
						cb.retinfo = null;
						cb.balance = 0;
						cb.userlever="";
							e.printStackTrace();
						}	    
						onexit();
					
				}
			});
		
		
	}
	}
	final class onDefBackJavaScript {
	public void onDefBack(final String str) {
		
		mHandler.post(new Runnable(){
			public void run()
			{
				// Clearing cmd makes onexit skip every broadcast and just close.
				cmd = null;
				onexit();
			}
		});
	}
		
	}
	

	
	
	 final  class  CcWebViewClient extends WebViewClient 
    {
		final MActivity activity;
    	
    	CcWebViewClient(MActivity activity){
    		this.activity =activity;
    	}

        @Override   
         public void onPageStarted(WebView view, String url, Bitmap favicon)
         {   
             super.onPageStarted(view, url, 
            		 favicon);
             Log.i("CCAPI--------------->", "onPageStarted");
         }   
        
            /*使用点击WebView中一个超链接可以让Android自动调用系统的浏览器，     
        *我们可以通过复写shouldOverrideUrlLoading()方法使所有的超链接，*在本WebView中显示。    
        *在这里课引用另一个网页对象webView，然后在loadData载入超链接 */    
        @Override   
         public boolean shouldOverrideUrlLoading(WebView view, String url)
         {   
        	Log.i("CCAPI--------------->", url);
             // Loading the link in this same view and returning true keeps navigation inside the
             // activity.
             view.loadUrl(url);   
             return true;   
         }  
        
        @Override   
         public void onPageFinished(WebView view, String url)
         {   
             super.onPageFinished(view, url);
             Log.i("CCAPI--------------->", "onPageFinished");
             // Hides the loading view, releases the images blocked in onCreate and stops the
             // 30-second fallback.
             activity.loadView.setVisibility(View.INVISIBLE);
             view.getSettings().setBlockNetworkImage(false);
             timer.cancel();

         }   
 
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl)
        {
           super.onReceivedError(view, errorCode, description, failingUrl);
           
           Log.i("CCAPI--------------->", "onReceivedError");
           // Any load error replaces the page with the bundled offline page.
           view.loadUrl("file:///android_asset/disconnected.html");
        }
    }      
	
 
 /**
  * Back or Home records failure for every flow and closes. The method always returns false, so
  * other keys are left to default handling.
  */
 @Override  
 public boolean onKeyDown(int keyCode, KeyEvent event){  
         if((keyCode==KeyEvent.KEYCODE_BACK)||keyCode==KeyEvent.KEYCODE_HOME)   
         {  	
        	 userinfo = new UserInfo(ApiDefData.LOGINERROR,null,null,null,"");
     		pb = new PayBackData(ApiDefData.PAYERROR,null,"",null,0.0d,"-1");
     		cb = new ChargeBackData(ApiDefData.CHARGEFAILED, null,0.0d,"");
     		onexit();  
         } 

         
         return false;  
     } 
 
/**
 * Fades the layout out; fill-after keeps it at the end of the fade.
 */
@Override
  protected void onPause() 
 {	 
  overridePendingTransition(0, android.R.anim.fade_out);	
  Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
  anim.setFillAfter(true);
  layout.startAnimation(anim);
  super.onPause();
	}
@Override
protected void onResume() {
	overridePendingTransition(android.R.anim.fade_in, 0);
	Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	 anim.setFillAfter(true);
	 layout.startAnimation(anim);
	super.onResume();
	  
	}  
 /**
  * Registering here and unregistering in onStop keeps the receiver bound only while the activity
  * is visible.
  */
 @Override
   protected void onStart() {
super.onStart();
	netListener();
}

 @Override
   protected void onStop() {
super.onStop();
	unregisterBr();
}

   private void unregisterBr(){
       if (Net_Receiver != null){
           unregisterReceiver(Net_Receiver);
       }
   }
   
/**
 * Sends the result matching cmd as a broadcast, after calling the flow class's static callback.
 * Login sends "com.selsarix.onloginBack", pay sends "com.selsarix.onpurchBack" and charge sends
 * "com.selsarix.onchargeBack". The balance goes under the extra "double". Finishing and then
 * killing its own process means nothing runs after this call, and static fields start fresh on the
 * next launch.
 */
public void  onexit() 
{
	if(cmd!=null){
	if(cmd.equals(DefData.CMDLOGIN))
	{
		WbLogin.onLoginBack(userinfo);
		Intent it2 = new Intent("com.selsarix.onloginBack");
        if(userinfo!=null)
        {
     	it2.putExtra("lgstatus", userinfo.loginstatus);
     	it2.putExtra("mac", userinfo.mac);
         it2.putExtra("barcode", userinfo.barcode);
         it2.putExtra("tel", userinfo.tel);
        it2.putExtra("userlever", userinfo.userlever);
        }
         sendBroadcast(it2);
	}
	else if(cmd.equals(DefData.CMDPAY))
	{
		WbPay.onPurchaseBack(pb.userlever);
		Intent it2 = new Intent("com.selsarix.onpurchBack");
		if(pb!=null)
		{
		it2.putExtra("status", pb.payStatus);
		it2.putExtra("tradeID", pb.tradeID);
		it2.putExtra("userlever", pb.userlever);
		it2.putExtra("retmsg", pb.retMsg);
		it2.putExtra("double", pb.balance);
		it2.putExtra("purchWay", pb.purchWay);
		}
		sendBroadcast(it2);
	}
	else if(cmd.equals(DefData.CMCHARGE))
	{
		WbPay.onPurchaseBack(cb.userlever);
		Intent it2 = new Intent("com.selsarix.onchargeBack");
		if(cb!=null)
		{
		it2.putExtra("status", cb.chargeStatus);
		it2.putExtra("retinfo", cb.retinfo);
		it2.putExtra("double", cb.balance);
		it2.putExtra("userlever", cb.userlever);
		

		}
		sendBroadcast(it2);
	}
	}

	// Reached for every cmd, including null, so each path through the activity ends here.
	finish();
	android.os.Process.killProcess(android.os.Process.myPid());
}

public void setDpiDiv(){
	
	// Must run after mDensity and resolutionDiv are set, as onCreate does.
	dipDiv = (mDensity *resolutionDiv);
}



public  void setResolutionDiv()
{
	// Ratio of 1920 to the screen width, so width 960 gives 2.0. Three widths are fixed outright:
	// 1920 gives 1, 1366 gives 1.4 (instead of about 1.4056), and 1280 gives 1.5.
	resolutionDiv = (float)WIDTH/widthPixels;
	if(widthPixels ==WIDTH)
		resolutionDiv = 1;	
	if(widthPixels ==1366)
		resolutionDiv  =1.4f;
	if(widthPixels ==1280)
		resolutionDiv =1.5f;
}
	
}
