// Stand-in for the Google Play Billing SDK (billing is not rebuilt): the product type of owned purchases to list; its own builder.
package com.android.billingclient.api;

public class QueryPurchasesParams {

    String type;

    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String type) {
        this.type = type;
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
