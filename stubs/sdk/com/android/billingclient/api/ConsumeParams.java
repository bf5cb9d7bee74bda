// Stand-in for the Google Play Billing SDK (billing is not rebuilt): the token to consume; its own builder.
package com.android.billingclient.api;

public class ConsumeParams {

    String token;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String token) {
        this.token = token;
        return this;
    }

    public ConsumeParams build() {
        return this;
    }
}
