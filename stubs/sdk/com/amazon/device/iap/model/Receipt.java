// Stand-in for the Amazon Appstore IAP SDK: a purchase receipt.
package com.amazon.device.iap.model;

/**
 * Has no product type or dates, unlike Amazon's Receipt.
 */
public class Receipt {

    private final String sku, receiptId;
    private final boolean canceled;

    public Receipt(String sku, String receiptId, boolean canceled)
    {
        this.sku = sku;
        this.receiptId = receiptId;
        this.canceled = canceled;
    }

    public String getSku() { return sku; }
    public String getReceiptId() { return receiptId; }
    public boolean isCanceled() { return canceled; }

    @Override
    public String toString() { return "Receipt sku=" + sku + " receiptId=" + receiptId + " canceled=" + canceled; }
}
