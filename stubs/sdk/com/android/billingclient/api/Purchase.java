// Stand-in for the Google Play Billing SDK (billing is not rebuilt): a paid purchase made by the stand-in.
package com.android.billingclient.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    final String sku, type, token = UUID.randomUUID().toString();
    String json, signature;
    boolean acknowledged;

    Purchase(String sku, String type) {
        this.sku = sku;
        this.type = type;
        try {
            json = new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("productId", sku).put("purchaseToken", token).toString();
            // Base64 SHA-256 digest of the JSON, not a signature made with Google Play's key.
            signature = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Always PURCHASED; Play Billing can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public List<String> getSkus() {
        return List.of(sku);
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return token;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return json;
    }
}
