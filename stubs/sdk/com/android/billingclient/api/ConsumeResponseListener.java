// Stand-in for the Google Play Billing SDK (billing is not rebuilt): answer to consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult result, String purchaseToken);
}
