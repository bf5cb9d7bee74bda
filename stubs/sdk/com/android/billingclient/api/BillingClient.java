// Stand-in for the Google Play Billing client (billing is not rebuilt): products from billing-catalogue.txt, unpaid unless a test sets paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The client is its own builder. */
public class BillingClient {

    static final String TAG = "Billing";
    /** Set by test code only: purchases are then paid. */
    public static boolean paid;
    static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    /** Owned purchases by token, shared by all clients. */
    static final Map<String, Purchase> owned = new LinkedHashMap<>();

    static {
        Scanner in = new Scanner(BillingClient.class.getResourceAsStream("/billing-catalogue.txt"), "UTF-8");
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] idRest = line.split("=", 2), typePrice = idRest[1].split(" ", 2);
            catalogue.put(idRest[0], new ProductDetails(idRest[0], typePrice[0], typePrice[1]));
        }
    }

    public interface BillingResponseCode {
        int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public interface ProductType {
        String INAPP = "inapp", SUBS = "subs";
    }

    PurchasesUpdatedListener listener;
    boolean ready;

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        Log.d(TAG, "startConnection");
        ready = true;
        // Answers at once on the caller's thread and always OK, where Play Billing answers later.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public BillingResult isFeatureSupported(String feature) {
        Log.d(TAG, "isFeatureSupported " + feature);
        // Every feature is reported supported, while Play Billing can answer
        // FEATURE_NOT_SUPPORTED.
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> found = new ArrayList<>();
        String asked = "";
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails details = catalogue.get(product.id);
            if (details != null && details.type.equals(product.type)) {
                found.add(details);
            }
            asked += " " + product.id + "/" + product.type;
        }
        Log.d(TAG, "queryProductDetailsAsync" + asked + ": " + found.size() + " found");
        // The listener runs before this method returns, not asynchronously as in Play Billing.
        detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingFlowParams.ProductDetailsParams item = params.items.get(0);
        Log.d(TAG, "launchBillingFlow " + item.details.id + (item.offerToken != null ? " offer " + item.offerToken : ""));
        // No purchase screen is shown: the answer comes on the main looper, paid only when the
        // static flag is set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    Purchase purchase = new Purchase(item.details.id, item.details.type);
                    owned.put(purchase.token, purchase);
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), List.of(purchase));
                } else {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : owned.values()) {
            if (purchase.type.equals(params.type)) {
                found.add(purchase);
            }
        }
        Log.d(TAG, "queryPurchasesAsync " + params.type + ": " + found.size() + " owned");
        purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /**
     * Like acknowledgePurchase, this answers synchronously, unlike the real asynchronous call.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean known = owned.remove(params.token) != null;
        Log.d(TAG, "consumeAsync " + params.token + (known ? ": OK" : ": ITEM_NOT_OWNED"));
        consumeListener.onConsumeResponse(new BillingResult(known ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.token);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        Purchase purchase = owned.get(params.token);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        Log.d(TAG, "acknowledgePurchase " + params.token + (purchase != null ? ": OK" : ": ITEM_NOT_OWNED"));
        ackListener.onAcknowledgePurchaseResponse(new BillingResult(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }
}
