// Stand-in for the Google Play Billing SDK (billing is not rebuilt): the response code of a call.
package com.android.billingclient.api;

public class BillingResult {

    final int code;

    BillingResult(int code) {
        this.code = code;
    }

    public int getResponseCode() {
        return code;
    }
}
