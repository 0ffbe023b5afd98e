/*
 * Looks up a charge entry in the JSON config and runs a purchase through the PtFacade SDK,
 * reporting the outcome to a ChargeCallback. init stores the shared facadeInstance that pay later
 * uses, so init must run first. Both methods post their work to the main looper, so a pay call
 * made after init is queued behind it. Every purchase outcome reaches the callback on the main
 * thread, together with a JSON object holding price, goodName, msg and orderID.
 */
package com.talmevio.charge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.talsavia.pdk.api.PtFacade;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;
import com.talmevio.library.callback.ChargeCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargePutaoPay
{

    /**
     * Set only inside init's posted Runnable, so it stays null until that Runnable has run on the
     * main thread.
     */
    static PtFacade facadeInstance = null;

    public static final String DEVELOPER_ID          = "00000000-0000-0000-0000-000000000000";
    public static final String clientSignKey      = "YOUR_CLIENT_SIGN_KEY";
    public static final String clientVerifyKey    = "YOUR_CLIENT_VERIFY_KEY";

    /**
     * Reads the label through the application context's PackageManager, using this context's own
     * package name.
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }

    public static JSONObject getValues()
    {
        return null;
    }

    /**
     * The context must be an Activity, because the posted Runnable casts it. The data argument is
     * not read here.
     */
    public static void init(final Context context, final JSONObject data)
    {
        Handler mHandler = new Handler(context.getMainLooper());

        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the main thread, so pay's Runnable, which is posted later to the same
                // looper, sees this assignment.
                facadeInstance = PtFacade.getInstance();
                facadeInstance.init((Activity) context, DEVELOPER_ID, clientSignKey, clientVerifyKey);
            }
        });
    }

    public static void onResume(Context context)
    {

    }

    public static void onPause(Context context)
    {

    }

    public static void pay(final Context context, final String chargeID, final JSONObject data, final ChargeCallback callback)
    {
        Handler mHandler = new Handler(context.getMainLooper());

        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Expected shape is data.putaopay.chargeInfo.<chargeID>, holding goodName,
                    // price, chargeID and desc. A missing key throws JSONException and lands in
                    // the catch below.
                    JSONObject chargeInfo = data.getJSONObject("putaopay").getJSONObject("chargeInfo");

                    JSONObject jsonObject = chargeInfo.getJSONObject(chargeID);
                    final String goodName      = jsonObject.getString("goodName");
                    final String price         = jsonObject.getString("price");
                    // The SDK product id comes from the entry's own chargeID field, not from the
                    // lookup key passed in.
                    final String itemChargeId  = jsonObject.getString("chargeID");
                    final String desc          = jsonObject.getString("desc");

                    // Built once and shared by all listener outcomes. Each outcome adds msg and
                    // orderID to it before handing it to the callback.
                    final JSONObject purchaseInfo = new JSONObject();

                    purchaseInfo.put("price", price);
                    purchaseInfo.put("goodName", goodName);

                    // The price string must be a decimal integer. For example, "600" becomes 600,
                    // which fills both numeric price arguments of PtProduct.
                    int priceValue = Integer.parseInt(price);

                    PtProduct prod = new PtProduct(itemChargeId, goodName, desc,
                            "CNY" /* 货币符号 */,
                            priceValue,
                            priceValue,
                            1.0,
                            1);

                    // Asks for a quantity of 1. Exactly one of onCancel, onFailure or onSuccess
                    // reports the result; onReady does nothing.
                    facadeInstance.requestPurchase(prod, 1, new PtPurchaseListener() {
                        @Override
                        public void onCancel() {
                            String msg = "购买道具：[" + goodName +"] 取消支付";
                            try {
                                purchaseInfo.put("msg", msg);
                                purchaseInfo.put("orderID", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Posting to the main looper means the callback runs on the main
                            // thread, whatever thread the listener is called on.
                            Handler mHandler = new Handler(context.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(false, purchaseInfo);
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Adds the SDK's failure text after the item name, so the caller sees
                            // both.
                            msg = "购买道具：[" + goodName +"] 失败:" + msg;
                            try {
                                purchaseInfo.put("msg", msg);
                                purchaseInfo.put("orderID", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Handler mHandler = new Handler(context.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(false, purchaseInfo);
                                }
                            });
                        }

                        @Override
                        public void onReady() {

                        }

                        @Override
                        public void onSuccess(PtReceipt ptReceipt) {
                            String msg = "购买道具：[" + goodName + "] 成功";
                            try {
                                purchaseInfo.put("msg", msg);
                                // orderID is the empty string here as well, so success and failure
                                // can only be told apart by the boolean.
                                purchaseInfo.put("orderID", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Handler mHandler = new Handler(context.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(true, purchaseInfo);
                                }
                            });
                        }
                    });
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Runs on the main thread already, so the callback is called directly, with an
                    // empty object instead of purchaseInfo.
                    callback.onResult(false, new JSONObject());
                }
            }
        });
    }
}
