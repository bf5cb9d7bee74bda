// Stand-in for the Amazon Appstore IAP SDK: the listener that receives purchase answers.
package com.amazon.device.iap;

import com.amazon.device.iap.model.PurchaseResponse;

public interface PurchasingListener {
    void onPurchaseResponse(PurchaseResponse response);
}
