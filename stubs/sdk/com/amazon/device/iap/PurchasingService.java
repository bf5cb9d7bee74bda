// Stand-in for the Amazon Appstore IAP SDK (store purchases are not rebuilt): unpaid unless a test sets paid.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;

public class PurchasingService {

    private static final String TAG = "AmazonIAP";
    private static final UserData USER = new UserData("amazon-user-1");

    /** Set only by test code: purchases then succeed. */
    public static boolean paid = false;

    private static PurchasingListener listener;
    private static int receipts;

    public static void registerListener(Context context, PurchasingListener purchasingListener)
    {
        listener = purchasingListener;
        Log.d(TAG, "registerListener");
    }

    /** Answers the registered listener on the main looper: FAILED, or SUCCESSFUL with a new receipt when paid. */
    public static void purchase(String sku)
    {
        Log.d(TAG, "purchase " + sku);
        final PurchaseResponse response = paid
                ? new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL, new Receipt(sku, "amazon-receipt-" + (++receipts), false), USER)
                : new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null, USER);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResponse(response);
            }
        });
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result)
    {
        Log.d(TAG, "notifyFulfillment " + receiptId + " " + result);
    }
}
