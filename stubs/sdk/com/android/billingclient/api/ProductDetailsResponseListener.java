// Stand-in for the Google Play Billing SDK (billing is not rebuilt): answer to queryProductDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList);
}
