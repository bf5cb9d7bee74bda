// Stand-in for the Google Play Billing SDK (billing is not rebuilt): what to buy; its own builder, as is ProductDetailsParams.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {

    List<ProductDetailsParams> items;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> items) {
        this.items = items;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }

    public static class ProductDetailsParams {

        ProductDetails details;
        String offerToken;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails details) {
            this.details = details;
            return this;
        }

        public ProductDetailsParams setOfferToken(String offerToken) {
            this.offerToken = offerToken;
            return this;
        }

        /**
         * Checks nothing, where Play Billing throws when a subscription has no offer token.
         */
        public ProductDetailsParams build() {
            return this;
        }
    }
}
