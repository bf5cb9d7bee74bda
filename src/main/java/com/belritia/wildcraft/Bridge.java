/*
 * Relays calls between the game's native code and Android services: Google Play and Amazon in-app
 * purchases, Play Games login, leaderboards, achievements and cloud saves, ad and analytics
 * start-up, and Zendesk support screens. Native code calls the public static methods. Most of them
 * hop to the UI thread, start asynchronous SDK work and report results back through the native
 * callBack methods. All state is static and shared: the billing client, the parallel product
 * lists, the details and purchase caches, and the pending save request. Products must be
 * registered through onAddProduct before prices or purchases, and Zendesk_onInitialize must run
 * before the other Zendesk calls.
 */
package com.belritia.wildcraft;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.devtodev.core.DevToDev;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.belritia.extra.ads.AdWaterfall;
import com.belritia.extra.gamesave.SnapshotCoordinator;
import com.zendesk.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import zendesk.answerbot.AnswerBot;
import zendesk.answerbot.AnswerBotEngine;
import zendesk.chat.ChatConfiguration;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.JwtIdentity;
import zendesk.core.Zendesk;
import zendesk.messaging.MessagingActivity;
import zendesk.support.CustomField;
import zendesk.support.Support;
import zendesk.support.SupportEngine;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.ViewArticleActivity;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestConfiguration;
import zendesk.support.requestlist.RequestListActivity;

public class Bridge {

    static String TAG="IAP_TAG";
    /**
     * Created lazily by the purchase and consume paths. onRestore and GetLocalizedPrices_CallJava
     * always replace it with a fresh client, so a later call can find a different instance from
     * the one an earlier call connected.
     */
    public static BillingClient mBillingClient;
    /**
     * Parallel to ArrayTypes: index i in both lists describes one registered product. Both stay
     * null until the first onAddProduct call. Every lookup by SKU uses indexOf on this list and
     * then reads ArrayTypes at the same index.
     */
    public static ArrayList<String> ArrayProducts;
    /**
     * Product type at the same index as in ArrayProducts. "subscription" is queried as a
     * subscription and "consumable" is consumed after purchase. Any other value is bought as a
     * one-time product and acknowledged instead of consumed.
     */
    public static ArrayList<String> ArrayTypes;
    /**
     * Holds the SKU of the pending purchase so the billing connection callback in onBuyProduct can
     * read it after setup finishes. A second onBuyProduct call before that callback runs replaces
     * it.
     */
    static String str_SKU;

    static boolean bRestoring;

    /**
     * Receives the product id, the purchase's original JSON and its signature; an all-empty call
     * marks the end of a restore list.
     */
    public static native void callBackPurchase(String sID, String dataInApp, String dataSignature);
    /**
     * purshaceFailure always passes the literal "error" here; the readable reason only reaches the
     * toast.
     */
    public static native void callBackPurchaseFailure(String reason);
    public static native void callBackPurchaseRestore(String sID, String dataInApp, String dataSignature);
    /**
     * Receives the product id and the store's formatted price string, once for each product
     * returned by GetLocalizedPrices_CallJava.
     */
    public static native void callBackLocalizedPrice(String ID, String price);


    /**
     * Product details keyed by product id. GetLocalizedPrices_CallJava fills it and tryPurchase
     * reads it, so a purchase can skip the details query.
     */
    static HashMap<String, ProductDetails> sku_details = new HashMap<>();
    /**
     * Purchases keyed by purchase token. The purchase listener and restore add to it, and
     * doConsume reads it to choose between consume, acknowledge or skip. Nothing in this class
     * removes entries, and the first purchase stored for a token is the one kept.
     */
    static HashMap<String, Purchase> purchases_map = new HashMap<>();

    /**
     * One listener shared by every billing client built in this class, so the results of a billing
     * flow arrive here rather than in doActualPurchase.
     */
    static PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener()
    {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases)
        {
            // Only an OK result with a non-null list reports purchases. User cancellation and
            // every other code go to purshaceFailure, which sends "error" to native code in both
            // cases.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
            {
                Log.d(TAG, "Purchase finished - purchase: " + purchases);
                Log.d(TAG, "Purchase successful.");
                for (Purchase purchase : purchases)
                {
                    // Pending purchases fall through here, so native code hears only about
                    // purchases in the PURCHASED state, and no failure is sent for the others.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    {
                        // Only the first product id of the purchase is used. It must have been
                        // registered through onAddProduct, because an index of -1 makes
                        // ArrayTypes.get throw.
                        String sID = purchase.getSkus().get(0);
                        int ID_ArrayProducts = ArrayProducts.indexOf(sID);
                        String sTypeInApp = ArrayTypes.get(ID_ArrayProducts);
                        String dataInApp = purchase.getOriginalJson();
                        String dataSignature = purchase.getSignature();
                        Log.v(TAG, "WOW!");
                        Log.v(TAG, dataInApp);
                        Log.v(TAG, dataSignature);

                        // keep this purchase so it can be consumed later
                        String pToken = purchase.getPurchaseToken();
                        // Stores the purchase under its token so a later onConsumeProduct_CallJava
                        // can check its state and acknowledgement before acting.
                        if (!purchases_map.containsKey(pToken))
                            purchases_map.put(pToken, purchase);

                        // Native code receives the raw JSON and signature. Consuming or
                        // acknowledging happens only when it later calls onConsumeProduct_CallJava
                        // with the token.
                        callBackPurchase(sID, dataInApp, dataSignature);
                    }
                }
            }
            else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
            {
                purshaceFailure("Cancelled by user");
            }
            else
            {
                purshaceFailure("An error has occured while purchasing the item " + billingResult.getResponseCode());
            }
        }
    };

    /**
     * Consumes or acknowledges a purchase by token once native code has handled it. The work runs
     * on the UI thread: it creates and connects the billing client when needed, then passes to
     * doConsume.
     */
    public static void onConsumeProduct_CallJava(final String productId, final String purchaseToken)
    {
        Log.d(TAG,"Consume product: " + productId);
        Log.d(TAG,"Token: " + purchaseToken);
        // DO THE ACTUAL CONSUME WITH TOKEN
        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run() {

                if (mBillingClient == null)
                {
                    mBillingClient = BillingClient.newBuilder(WildCraft.activity).setListener(mPurchasesUpdatedListener).enablePendingPurchases().build();
                }
                // doConsume runs from the setup callback whatever the setup result code is.
                // onBillingServiceDisconnected does nothing, so a dropped connection is not
                // retried here.
                if(!mBillingClient.isReady())
                {
                    mBillingClient.startConnection(new BillingClientStateListener()
                    {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult)
                        {
                          doConsume(productId,purchaseToken);
                        }

                        @Override
                        public void onBillingServiceDisconnected() {

                        }
                    });
                }
                else
                {
                    doConsume(productId,purchaseToken);
                }


            }
        });

    }
    /**
     * Chooses between consume, acknowledge and skip. A token missing from purchases_map is
     * processed anyway, with the path picked only from the registered type. Example: a known
     * PURCHASED item of a non-consumable type that is already acknowledged is skipped, and the
     * same item unacknowledged is acknowledged. A known purchase that is not PURCHASED is always
     * skipped.
     */
    private static void doConsume(final String productId, final String purchaseToken)
    {
        // skip known purchases that are not purchased or already acknowledged

        int ID_ArrayProducts = ArrayProducts.indexOf(productId);
        // productId must be registered, because an unknown id gives index -1 and get throws before
        // any decision is made.
        String sTypeInApp = ArrayTypes.get(ID_ArrayProducts);
        boolean bDoConsume = true;

        Purchase purchase = purchases_map.get(purchaseToken);
        if(purchase!=null)
        {
            // Consumables in the PURCHASED state are always consumed; acknowledgement is checked
            // only for the other types.
            if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
            {
                if(sTypeInApp.equals("consumable"))
                {
                    bDoConsume = true;
                    Log.d(TAG,"want  consume consumable");
                }
                else
                {
                    if(! purchase.isAcknowledged())
                    {
                        Log.d(TAG,"want  consume acknowledgable");
                        // bDoConsume is already true
                    }
                    else
                    {
                        bDoConsume = false;
                    }
                }
            }
            else
            {
                bDoConsume = false;
            }
        }

        if(bDoConsume)
        {
            try
            {
                // The registered type, not the stored purchase, picks the API: consumables go to
                // consumeAsync and everything else to acknowledgePurchase. Both listeners only log
                // the response code, so native code gets no callback about the outcome.
                if(sTypeInApp.equals("consumable"))
                {
                    Log.d(TAG,"consume async");
                    ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    ConsumeResponseListener listener = new ConsumeResponseListener()
                    {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            Log.d(TAG,"onConsumeResponse result: " + billingResult.getResponseCode());
                            Log.d(TAG,"onConsumeResponse token: " + purchaseToken);
                        }
                    };
                    mBillingClient.consumeAsync(consumeParams, listener);
                }
                else
                {
                    Log.d(TAG,"acknowledgePurchase");
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener(){
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.d(TAG,"onAcknowledgePurchaseResponse: " + billingResult.getResponseCode());
                        }
                    };
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
                }
            }
            catch (Exception e)
            {
                // Only exceptions thrown while starting the call land here, and they are logged.
                Log.d(TAG,"Caught exception while consuming...: " + purchaseToken);
            }
        }
    }
    /**
     * Marks the Amazon receipt as fulfilled on the UI thread, using the receipt id that
     * handlePurchase passed to native code. Any exception is dropped.
     */
    public static void onConsumeProductAmazon_CallJava(final String receiptId)
    {
        Log.v(TAG,"Amazon consume product: " + receiptId);
        Log.v(TAG,"Consuming...");
        // DO THE ACTUAL CONSUME WITH TOKEN
        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run() {

                try
                {
                    Log.v(TAG,"Amazon consumed");
                    PurchasingService.notifyFulfillment(receiptId, FulfillmentResult.FULFILLED);
                }
                catch (Exception e)
                {
                    // nothing sensible to do here
                }

            }
        });
    }
    /**
     * Registers one product and its type, appending to both lists together so they stay parallel.
     * The lists are created on the first call even when the SKU is empty, and an empty SKU adds
     * nothing. A repeated SKU is appended again, and indexOf lookups then find its first entry.
     */
    public static void onAddProduct(String sSKU, String sType)
    {
        if(ArrayProducts==null)
        {
            ArrayProducts = new ArrayList<String>();
            ArrayTypes = new ArrayList<String>();
        }

        if(sSKU.isEmpty())
            return;

        ArrayProducts.add(sSKU);
        ArrayTypes.add(sType);

    }
    /**
     * Starts a purchase on the UI thread. It makes sure the shared client exists and is connected,
     * then calls tryPurchase with the SKU held in str_SKU. The outcome arrives later through
     * mPurchasesUpdatedListener.
     */
    public static void onBuyProduct(String sID)
    {
        str_SKU = sID;
        bRestoring = false;

        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run() {

                if (mBillingClient == null)
                {
                    mBillingClient = BillingClient.newBuilder(WildCraft.activity).setListener(mPurchasesUpdatedListener).enablePendingPurchases().build();
                }
                // As in onConsumeProduct_CallJava, tryPurchase runs from the setup callback
                // whatever the setup result is, and a later disconnect is not handled.
                if(!mBillingClient.isReady())
                {
                    mBillingClient.startConnection(new BillingClientStateListener()
                    {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult)
                        {
                            tryPurchase(str_SKU);
                        }

                        @Override
                        public void onBillingServiceDisconnected() {

                        }
                    });
                }
                else
                {
                    tryPurchase(str_SKU);
                }

            }
        });
    }
    /**
     * Returns true while no client exists, so the answer means something only after a client has
     * been built. Otherwise it asks the client, and any response other than OK gives false.
     */
    public static boolean areSubscriptionsSupported() {
        if (mBillingClient == null) {
            return true;
        }
        int responseCode = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            return false;
        }
        return true;
    }
    /**
     * Looks up the product type, then takes cached details from sku_details when present. When
     * they are missing, it queries details for this one product and continues in the response
     * callback. In both cases doActualPurchase launches the flow, and failures before that go
     * through purshaceFailure.
     */
    private static void tryPurchase(final String sID)
    {
        int ID_ArrayProducts = ArrayProducts.indexOf(sID);
        String sTypeInApp = ArrayTypes.get(ID_ArrayProducts);

        ProductDetails skuDetails = sku_details.get(sID);
        if(skuDetails == null) // not in cache, query the details first
        {
            ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();

            // Subscriptions are checked for device support before the query. Every other type,
            // "consumable" included, is queried as a one-time INAPP product.
            if(sTypeInApp.equals("subscription")) // SUBSCRIPTION
            {
                if(! areSubscriptionsSupported())
                {
                    Log.d(TAG,"Subscriptions are not supported on this device");
                    purshaceFailure("Subscriptions are not supported on this device");
                    return;
                }
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sID)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build());
            }
            else
            {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sID)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
            }

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
            mBillingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                            //process the result
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || !(productDetailsList!=null && productDetailsList.size()>0) ) {
                                // A non-OK code, a null list or an empty list all end as a
                                // purchase failure.
                                purshaceFailure("Problem while getting in-app details");
                            } else {
                                // Only the first entry is used because the query asked for exactly
                                // one product. These details are not put into sku_details, so the
                                // next purchase of this id queries again.
                                final ProductDetails skuDetails = productDetailsList.get(0);

                                if(skuDetails == null)
                                {
                                    purshaceFailure("Could not get sku details!!!!!!!!");
                                    Log.d(TAG, "WARNING: Could not get SKU details for in-app purchase!");
                                }
                                else
                                {
                                    Log.d(TAG, "SKU Details retrieved " + skuDetails);
                                    doActualPurchase(skuDetails);
                                }

                            }

                        }
                    });
        }
        else
        {
            doActualPurchase(skuDetails);
        }

    }
    /**
     * Launches the Play billing screen for one product. WildCraft.nIgnorePause is set to 1 first,
     * as onNativeGameCenter does before opening its screens. Only an OK launch code is logged; the
     * purchase result comes through mPurchasesUpdatedListener.
     */
    private static void doActualPurchase(final ProductDetails skuDetails)
    {
        try
        {
            WildCraft.nIgnorePause = 1;

            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<BillingFlowParams.ProductDetailsParams>();

            // Subscriptions need an offer token, and "subs" is the value of
            // BillingClient.ProductType.SUBS. A subscription with no offers makes get(0) throw,
            // and the catch turns that into a purchase failure.
            if(skuDetails.getProductType().equals("subs"))
            {
                String offerToken = skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).setOfferToken(offerToken).build());
                // only the first offer of the subscription is used
            }
            else
            {
                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build());
            }

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
            int responseCode = mBillingClient.launchBillingFlow(WildCraft.activity, billingFlowParams).getResponseCode();
            if(responseCode == BillingClient.BillingResponseCode.OK)
            {
                Log.d(TAG, "STILL EVERYTHING GOING WELL " );
            }
        }
        catch (Exception e)
        {
            purshaceFailure("Problem with purchase flow");
        }
    }


    /**
     * Restores owned purchases on the UI thread. It always builds a new client, replacing any
     * existing one, and calls doRestore once connected. Setup exceptions are reported as a
     * purchase failure.
     */
    public static void onRestore()
    {
        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    mBillingClient = BillingClient.newBuilder(WildCraft.activity).setListener(mPurchasesUpdatedListener).enablePendingPurchases().build();
                    // A freshly built client has not connected yet, so the startConnection branch
                    // is the one normally taken.
                    if(!mBillingClient.isReady())
                    {
                        mBillingClient.startConnection(new BillingClientStateListener()
                        {
                            @Override
                            public void onBillingSetupFinished(BillingResult billingResult) {
                                doRestore();
                            }

                            @Override
                            public void onBillingServiceDisconnected() {

                            }
                        });
                    }
                    else
                    {
                        doRestore();
                    }
                }
                catch (Exception e)
                {
                    purshaceFailure("Problem setting up in-app billing");
                    e.printStackTrace();
                }
            }


        });

    }
    /**
     * Queries owned one-time products, then queries owned subscriptions from inside the first
     * callback, so the merged list is complete before anything is reported. Each PURCHASED entry
     * is stored in purchases_map and sent to callBackPurchase, and one all-empty call follows.
     * Example: two owned items and one active subscription give three callBackPurchase calls, then
     * ("", "", "").
     */
    private static void doRestore()
    {
        // collect purchased in-app products first, then subscriptions
        mBillingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        List<Purchase> purchases_list = new ArrayList<>();
                        // The billing result code is not checked; the state of each returned
                        // purchase is the only filter applied to the list.
                        if(purchases.size()!=0) {
                            for (Iterator<Purchase> i = purchases.iterator(); i.hasNext(); ) {
                                Purchase purchase = i.next();

                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    purchases_list.add(purchase);
                                }
                            }
                        }


                        // Nested inside the first callback so purchases_list already holds the
                        // one-time purchases when the subscriptions are added.
                        mBillingClient.queryPurchasesAsync(
                                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                                new PurchasesResponseListener() {
                                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> subPurchases) {
                                        if(subPurchases.size()!=0) {
                                            for (Iterator<Purchase> i = subPurchases.iterator(); i.hasNext(); ) {
                                                Purchase purchase = i.next();

                                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                                    purchases_list.add(purchase);
                                                }
                                            }
                                        }

                        if(purchases_list.size()!=0)
                        {
                            for (Iterator<Purchase> i = purchases_list.iterator(); i.hasNext();) {
                                Purchase purchase = i.next();

                                String dataInApp, dataSignature, sID;

                                dataInApp= purchase.getOriginalJson();
                                dataSignature= purchase.getSignature();
                                List<String> arraySKUs= purchase.getSkus();
                                sID=arraySKUs.get(0);
                                Log.d(TAG,"Restore sID ." + sID);
                                Log.d(TAG,"Restore dataSignature ." + dataSignature);

                                // add this purchase as a pending we can consume
                                String pToken = purchase.getPurchaseToken();
                                // Each purchase is sent to native code whether or not its token
                                // was already stored.
                                if(!purchases_map.containsKey(pToken))
                                    purchases_map.put(pToken,purchase);

                                    callBackPurchase(sID,dataInApp,dataSignature);

                            }

                            // The marker is sent in both branches, so native code gets exactly
                            // one, even when nothing is owned.
                            callBackPurchase("","",""); // empty call signals the end of the list
                        }
                        else
                        {
                            callBackPurchase("","",""); // empty call signals the end of the list
                        }

                    }

                    }
                        );

            }
        }
                );

    }
    /**
     * Shows the reason as a toast and sends the fixed string "error" to native code. The price
     * queries in GetLocalizedPrices_CallJava use it too.
     */
    static void purshaceFailure(String reason)
    {
        // A duration of 1 equals Toast.LENGTH_LONG.
        onToast(reason,1);
        Log.d(TAG, "Showing alert dialog: " + reason);

        callBackPurchaseFailure("error");
    }
    /**
     * Posts the toast to the UI thread, so any thread may call this. nLen goes straight to
     * Toast.makeText as the duration: 0 for short, 1 for long.
     */
    public static void onToast(final String sToast, final int nLen)
    {
        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run() {
                Toast.makeText(WildCraft.activity, sToast, nLen).show();
            }
        });
    }
    ///////////////////////////////////////////////////////////////
    // GAME CENTER
    public static boolean bGameCenterLogin = false, bShowGameCenter = false;
    /**
     * Receives true from onConnected, and false from onConnectionSuspended and onGameCenterLogout.
     */
    public static native void callBackGameCenterLogin(boolean logged_in);
    /**
     * Play Games client that stays null until onGameCenterSetup runs, and onGameCenterSetup does
     * not build it in child mode.
     */
    public static GoogleApiClient mGoogleApiClient;
    /**
     * Shows the leaderboard or achievement screen when the client is connected, and starts a login
     * otherwise. Any other action value only starts a login.
     */
    public static void onNativeGameCenter(final String sAction, String sParam)
    {
        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run() {
                try
                {
                    WildCraft.nIgnorePause = 1;

                    Log.d(TAG,"we're in");
                    if(sAction.equals("leaderboard"))
                    {
                        Log.d(TAG,"check if connected");
                        if(mGoogleApiClient.isConnected())
                        {
                            Log.d(TAG,"showing leaderboard");
                            // Both screens use request code 5000, so their result returns to the
                            // activity.
                            WildCraft.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),5000);
                        }
                        else
                        {
                            Log.d(TAG,"need login");
                            // Setting bGameCenterLogin before connect lets the connection-failure
                            // listener show a resolution for this login the user asked for.
                            bGameCenterLogin = true;
                            mGoogleApiClient.connect();
                        }
                    }
                    else if(sAction.equals("achievements"))
                    {
                        if(mGoogleApiClient.isConnected())
                        {
                            WildCraft.activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),5000);
                        }
                        else
                        {
                            bGameCenterLogin = true;
                            mGoogleApiClient.connect();
                        }


                    }
                    else
                    {
                        Log.d(TAG,"else login");
                        bGameCenterLogin = true;
                        mGoogleApiClient.connect();
                    }


                }
                catch (Exception e)
                {
                    // A null client, before setup has run, makes the calls above throw. Outside
                    // child mode the catch builds a new client and retries the login.
                    if(!WildCraft.bChild)
                    {
                        // set up the client again and retry the login
                         Log.d(TAG,"CONNECTED needed on exception");
                         onGameCenterSetup();
                        bGameCenterLogin = true;
                        mGoogleApiClient.connect();
                    }
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Submits only while connected. With a disconnected client the score is dropped, and no login
     * is started.
     */
    public static void onNativeGameCenterSubmitScore(final String sLeaderboard, final int nScore)
    {
        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run() {
                try
                {
                    if(mGoogleApiClient.isConnected())
                        Games.Leaderboards.submitScore(mGoogleApiClient, sLeaderboard, nScore);
                }
                catch (Exception e)
                {
                    if(!WildCraft.bChild)
                    {
                        // set up the client again and retry the login
                        onGameCenterSetup();
                        bGameCenterLogin = true;
                        mGoogleApiClient.connect();
                    }
                }
            }
        });

    }
    /**
     * sID may hold several ids separated by commas, and empty pieces are skipped. Example: "a,,b"
     * unlocks a and b. Nothing is unlocked while the client is disconnected.
     */
    public static void onNativeGameCenterUnlockAchievement(final String sID)
    {
        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run() {
                try
                {
                    if(mGoogleApiClient.isConnected())
                    {
                        String array[] = sID.split(",");
                        for(int i=0; i<array.length; i++)
                        {
                            String s = array[i];
                            if(!s.isEmpty())
                            {
                                Games.Achievements.unlock(mGoogleApiClient, s);
                                Log.d(TAG,"Achiv unlock: " + s);
                            }


                        }
                    }
                }
                catch (Exception e)
                {
                    if(!WildCraft.bChild)
                    {
                        // set up the client again and retry the login
                        onGameCenterSetup();
                        bGameCenterLogin = true;
                        mGoogleApiClient.connect();
                    }
                }
            }
        });

    }
    /**
     * Disconnects the old client, then builds a new Play Games client and connects it at once. Does
     * nothing in child mode.
     */
    public static void onGameCenterSetup()
    {
        if(!WildCraft.bChild)
        {
            Log.d(TAG,"doing setup");
            if (mGoogleApiClient != null)
                mGoogleApiClient.disconnect();
            // Create the Google Api Client with access to the Play Game services
            GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {


                @Override
                public void onConnectionSuspended(int cause) {
                    Log.d(TAG,"ConnectionSuspended");
                    callBackGameCenterLogin(false);
                }

                @Override
                public void onConnected(Bundle connectionHint) {
                    Log.d(TAG,"onCOnnected");
                    callBackGameCenterLogin(true);

                }

            };
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult result) {
                    if (bGameCenterLogin) // only resolve when the user asked to log in
                    {
                        // Cleared before resolving, so a further failure does not start a second
                        // resolution unless a new login is requested.
                        bGameCenterLogin =false;
                        Log.d(TAG,"onConnFailed");
                        BaseGameUtils.resolveConnectionFailure(WildCraft.activity, mGoogleApiClient, result, 9001, "An error occurred while logging in");
                    }
                }
            };

            // Built with the Games API and games scope and connected at once, so setup itself
            // starts a login. That login's failure is resolved only when bGameCenterLogin is
            // already set.
            mGoogleApiClient = new GoogleApiClient.Builder(WildCraft.activity)
                    .addConnectionCallbacks(connectionCallbacks)
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .build();
            mGoogleApiClient.connect();
            Log.d(TAG,"mGoogleApiClient connect");
        }
    }
    /**
     * Replaces the client with a fresh one that is already connecting, then reports a logged-out
     * state. The new client's onConnected can still report true afterwards.
     */
    public static void onGameCenterLogout()
    {
        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run() {
                onGameCenterSetup();
                callBackGameCenterLogin(false);

            }});

    }
    ///////////////////////////////////////////////////////////////
    // AMAZON PURCHASES
    public static void handlePurchase(final Receipt receipt, String sUserId)
    {
        // Canceled receipts are ignored with no callback. A receipt with no SKU is marked
        // UNAVAILABLE to Amazon. Otherwise the SKU, receipt id and user id go to native code, and
        // fulfillment waits for onConsumeProductAmazon_CallJava. Any Throwable becomes an Amazon
        // purchase failure.
        Log.v("amazon_inapp","amazon receipt: " + receipt);
        try
        {
            if(!receipt.isCanceled())
            {
                final String appSKU = receipt.getSku();

                if(appSKU == null)
                {
                    Log.w(TAG, "The SKU [" + receipt.getSku() + "] in the receipt is not valid anymore ");
                    PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
                    return;
                }
                Log.v("amazon_inapp","userid: " + sUserId);
                Log.v("amazon_inapp","receipt: " + receipt.getReceiptId());
                callBackPurchaseAmazon(appSKU, receipt.getReceiptId(), sUserId );
            }
        }
        catch(Throwable e)
        {
            purshaceAmazonFailure("error");
        }
    }
    /**
     * Receives the SKU, receipt id and user id; hidePurchaseLoadingAmazon sends it three empty
     * strings.
     */
    public static native void callBackPurchaseAmazon(String sID, String receipt, String sUserId);
    public static native void callBackPurchaseAmazonFailure(String reason);
    public static native void callBackPurchaseAmazonRestore(String sID, String receipt);
    /**
     * Sends the all-empty triple through callBackPurchaseAmazon, the same shape the Google restore
     * uses to end its list.
     */
    public static void hidePurchaseLoadingAmazon()
    {
        callBackPurchaseAmazon("","","");
    }
    /**
     * Same pattern as purshaceFailure: a long toast with the reason, and the fixed "error" to
     * native code.
     */
    static void purshaceAmazonFailure(String reason)
    {
        onToast(reason,1);
        Log.d(TAG, "Showing alert dialog: " + reason);

        callBackPurchaseAmazonFailure("error");
    }

    ///////////////////////////////////////////////////////////////


    public static int ChildSDK_CallJAVA()
    {
        // Sets the flags before anything starts, because onGameCenterSetup and the game-center
        // catch blocks check WildCraft.bChild. Returns 0 in every case.
        Log.d(Globals.sApplicationName, "--------------------------------------------");
        Log.d(Globals.sApplicationName, "ChildSDK_CallJAVA");
        Log.d(Globals.sApplicationName, "--------------------------------------------");

        WildCraft.bChild=true;
        WildCraft.bGdpr=false;

        // game services are not started in child mode, only the ads
        StartAdNetworks();

        return 0;
    }
    public static int NormalSDK_CallJAVA()
    {
        // Clears both flags before starting services, so onGameCenterSetup builds and connects the
        // Play Games client. Returns 0.
        Log.d(Globals.sApplicationName, "--------------------------------------------");
        Log.d(Globals.sApplicationName, "NormalSDK_CallJAVA");
        Log.d(Globals.sApplicationName, "--------------------------------------------");

        WildCraft.bChild=false;
        WildCraft.bGdpr=false;

        // USE ALL THE NORMAL FULL SERVICES
        StartGameServices();
        StartAdNetworks();

        return 0;
    }
    public static int PrivacyModeSDK_CallJAVA()
    {
        // Sets bGdpr and calls AdWaterfall.setGDPR before AdWaterfall.setup runs in
        // StartAdNetworks. Game services then start as in normal mode.
        Log.d(Globals.sApplicationName, "--------------------------------------------");
        Log.d(Globals.sApplicationName, "PrivacyModeSDK_CallJAVA");
        Log.d(Globals.sApplicationName, "--------------------------------------------");

        WildCraft.bGdpr=true;
        WildCraft.bChild=false;

        // USE ALL THE NORMAL FULL SERVICES
        AdWaterfall.setGDPR();
        StartGameServices();
        StartAdNetworks();

        return 0;
    }
    public static int StartAnalytics_CallJAVA()
    {
        // Initializes DevToDev, the SDK that TrackPurchase_CallJava reports payments through, and
        // starts AppsFlyer through S3DEngine.app. Returns 0.
        Log.d(Globals.sApplicationName, "--------------------------------------------");
        Log.d(Globals.sApplicationName, "StartAnalytics_CallJAVA");
        Log.d(Globals.sApplicationName, "--------------------------------------------");

        DevToDev.init(WildCraft.activity, "YOUR_DEVTODEV_APP_ID", "YOUR_DEVTODEV_SECRET_KEY");
        S3DEngine.app.launchAppsFlyer();

        return 0;
    }
    /**
     * sPurchaseJson holds "productId" and "orderId"; sOrderID is not read.
     * Always returns 0, even when parsing fails.
     */
    public static int TrackPurchase_CallJAVA(String sPurchaseJson, String sOrderID, float fPrice)
    {
        // Parses the purchase JSON, reads productId and orderId, and reports fPrice times 0.7 in
        // USD. Example: fPrice 10.0 is sent as 7.0. A parse error or a missing key throws
        // JSONException, which is printed before the method returns.
        Log.d(Globals.sApplicationName, "--------------------------------------------");
        Log.d(Globals.sApplicationName, "TrackPurchase_CallJAVA!!!");
        Log.d(Globals.sApplicationName, "--------------------------------------------");
        try
        {

            JSONObject order = new JSONObject(sPurchaseJson);
            String productId = order.getString("productId");
            String orderId = order.getString("orderId");
            Log.d(Globals.sApplicationName, "purchase");
            Log.d(Globals.sApplicationName, productId);
            Log.d(Globals.sApplicationName, orderId);
            Log.d(Globals.sApplicationName, "" + fPrice);
            fPrice = fPrice * 0.7f;
            DevToDev.realPayment(orderId,fPrice,productId,"USD");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return 0;
    }


    public static void StartGameServices()
    {
        onGameCenterSetup(); }

    public static void StartAdNetworks()
    {
        AdWaterfall.setup();
    }

    /**
     * Fetches and reports store prices for every registered product. It always builds and connects
     * a new client, splits products by type, leaves out subscriptions when they are unsupported,
     * and runs one details query per kind. Each returned product is cached for tryPurchase and
     * sent to callBackLocalizedPrice. Returns 0 at once, before any price arrives, and needs at
     * least one onAddProduct call first.
     */
    public static int GetLocalizedPrices_CallJava()
    {
        Log.d(Globals.sApplicationName, "--------------------------------------------");
        Log.d(Globals.sApplicationName, "GetLocalizedPrices_CallJava");
        Log.d(Globals.sApplicationName, "--------------------------------------------");

        mBillingClient = BillingClient.newBuilder(WildCraft.activity).setListener(mPurchasesUpdatedListener).enablePendingPurchases().build();
        mBillingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                Log.d(TAG, "Setup finished.");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    Log.d(TAG, "Setup successful. Querying inventory.");
                    List<String> inappSkus = new ArrayList<String>();
                    List<String> subsSkus = new ArrayList<String>();
                    // Walks both parallel lists by index. Types other than "subscription" are
                    // queried as one-time products.
                    for (int i = 0; i <= ArrayProducts.size() - 1; i++)
                    {
                        String sSKU = ArrayProducts.get(i);
                        if (ArrayTypes.get(i).equals("subscription"))
                        {
                            // The new client is connected here, so the support check asks the
                            // store instead of taking the null-client default.
                            if (areSubscriptionsSupported())
                                subsSkus.add(sSKU);
                        }
                        else
                        {
                            inappSkus.add(sSKU);
                        }
                    }

                    if (inappSkus.size() > 0)
                    {
                        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                        for (String sSKU : inappSkus)
                        {
                            productList.add(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(sSKU)
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build());
                        }
                        QueryProductDetailsParams queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                        .setProductList(productList)
                                        .build();
                        mBillingClient.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                new ProductDetailsResponseListener() {
                                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                                        // A non-OK result, a null list or an empty list goes
                                        // through purshaceFailure. Ids the store does not return
                                        // get no price callback.
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null && productDetailsList.size() > 0) {
                                            for (ProductDetails skuDetails : productDetailsList) {
                                                sku_details.put(skuDetails.getProductId(), skuDetails);
                                                // One-time products take their price from their
                                                // one-time offer.
                                                String price = skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                                callBackLocalizedPrice(skuDetails.getProductId(), price);
                                            }
                                        } else {
                                            purshaceFailure("Problem while getting in-app details");
                                        }
                                    }
                                });
                    }

                    // Runs independently of the one-time query, so the two callbacks can report
                    // prices in either order.
                    if (subsSkus.size() > 0)
                    {
                        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                        for (String sSKU : subsSkus)
                        {
                            productList.add(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(sSKU)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());
                        }
                        QueryProductDetailsParams queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                        .setProductList(productList)
                                        .build();
                        mBillingClient.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                new ProductDetailsResponseListener() {
                                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null && productDetailsList.size() > 0) {
                                            for (ProductDetails skuDetails : productDetailsList) {
                                                sku_details.put(skuDetails.getProductId(), skuDetails);
                                                // price of the first pricing phase of the first offer
                                                String price = skuDetails.getSubscriptionOfferDetails().get(0)
                                                        .getPricingPhases().getPricingPhaseList().get(0)
                                                        .getFormattedPrice();
                                                callBackLocalizedPrice(skuDetails.getProductId(), price);
                                            }
                                        } else {
                                            purshaceFailure("Problem while getting in-app details");
                                        }
                                    }
                                });
                    }
                }
                else
                {
                    Log.d(TAG, "Error while connecting");
                }
            }

            @Override
            public void onBillingServiceDisconnected()
            {
                Log.d(TAG, "Billing service disconnected");
            }
        });

        return 0;
    }


    /////////////////////////////////////////////////////////////////////////////////
    // GOOGLE PLAY SAVED GAMES
    /////////////////////////////////////////////////////////////////////////////////
    public static boolean bGoogleConnected = false;

    /**
     * Assigned only after a silent sign-in fails, and then used to launch the interactive sign-in.
     */
    public static GoogleSignInClient mGoogleSignInClient;
    /**
     * Save name used whenever no metadata is passed, which is the case for every load and save
     * started in this class.
     */
    public static String currentSaveName = "WildCraft";
    /**
     * Null until handleSignInResult succeeds. Every snapshot open, commit and discard uses it.
     */
    public static SnapshotsClient mSnapshotsClient = null;

    /**
     * Tries a silent sign-in with the games scope plus Drive app-folder access. On success,
     * handleSignInResult runs the pending action. On failure, the interactive sign-in activity
     * starts with request code 9001, and its result goes to the activity.
     */
    private static void signInSilently()
    {
        GoogleSignInOptions signInOption = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestScopes(Drive.SCOPE_APPFOLDER)
                .build();


        GoogleSignIn.getClient(WildCraft.oThis,  signInOption).silentSignIn().addOnCompleteListener(WildCraft.oThis,new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "AUTO CONNECT!!!!!!!!!!!!!!!!");
                    handleSignInResult(task);
                } else {
                    Log.d(TAG, "FAIL AUTO CONNECT!!!!!!!!!!!!!!!!");
                    mGoogleSignInClient = GoogleSignIn.getClient(  WildCraft.oThis,signInOption);

                    Intent si = mGoogleSignInClient.getSignInIntent();

                    WildCraft.oThis.startActivityForResult(si, 9001);
                }

            }
        });


    }

    /**
     * getResult(ApiException.class) rethrows a failed sign-in as ApiException. On success it marks
     * the session connected, builds the snapshots client from the last signed-in account and runs
     * the pending save or load. On failure it only clears the flag, and no callback reaches native
     * code.
     */
    public static void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Signed in successfully
            Log.w(TAG, "SUCCESSFUL LOGIN TO GOOGLE");
            bGoogleConnected = true;
            mSnapshotsClient = Games.getSnapshotsClient(WildCraft.oThis, GoogleSignIn.getLastSignedInAccount(WildCraft.oThis));
            doGameSaveAction();
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            bGoogleConnected = false;
        }
    }
    /**
     * wantSave picks the direction. Null metadata makes waitForClosedAndOpen open the save named
     * currentSaveName.
     */
    public static void doGameSaveAction()
    {
        if (wantSave) {
            saveSnapshot(null);
        } else {
            loadFromSnapshot(null);
        }
    }

    /**
     * Pending request shared with the asynchronous sign-in: the last call to loadGameSave or
     * saveGameSave before sign-in completes decides what runs afterwards.
     */
    public static boolean wantSave = false;
    /**
     * Text written by the next save; saveGameSave sets it.
     */
    public static String toSave  = "Something";

    public static void loadGameSave() {
        wantSave = false;
        // check if already logged in
        doGameSaveLoginAndAction();
    }

    public static void saveGameSave(String save) {
        wantSave=true;
        toSave = save;

        // check if already logged in
        doGameSaveLoginAndAction();
    }
    /**
     * When already connected, the action runs at once. Otherwise it runs from handleSignInResult,
     * and only after a successful login.
     */
    public static void doGameSaveLoginAndAction()
    {
        if (bGoogleConnected)
        {
            doGameSaveAction();
        }
        else // sign in silently
        {
            signInSilently();
        }
    }



    /**
     * Waits until the SnapshotCoordinator reports the file closed, then opens it. It opens by
     * metadata when the metadata has a unique name, and by currentSaveName otherwise. A failure in
     * either step goes to handleException, and the returned task carries the open's result or
     * failure.
     */
    public static Task<SnapshotsClient.DataOrConflict<Snapshot>> waitForClosedAndOpen(final SnapshotMetadata metadata) {
        final boolean useMetadata = (metadata != null  && metadata.getUniqueName() != null);

        String openingSnapshotType = (useMetadata ? "using metadata: " + metadata : "using currentSaveName: " + currentSaveName);
        Log.i(TAG,"Opening snapshot " + openingSnapshotType);

        final String filename = useMetadata ? metadata.getUniqueName() : currentSaveName;


        // continueWithTask runs whether or not the wait succeeded, and then() does not inspect it,
        // so the open is attempted in both cases.
        return SnapshotCoordinator.getInstance().waitForClosed(filename)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleException(e, "There was a problem waiting for the file to close!");
                    }
                })
                .continueWithTask(new Continuation<Result, Task<SnapshotsClient.DataOrConflict<Snapshot>>>() {
                    @Override
                    public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(Task<Result> task) throws Exception {
                        //the waitForClosed() Task doesn't directly return a Snapshot.  Instead, it
                        //indicates that it is closed and opens it again to get the resolved data.
                        Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask =
                                useMetadata ?
                                        SnapshotCoordinator.getInstance().open(mSnapshotsClient, metadata, 3) :
                                        SnapshotCoordinator.getInstance().open(mSnapshotsClient, filename, true, 3);

                        return openTask.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                handleException(e, useMetadata ? "medatadata_error" : "byname_error");
                            }
                        });
                    }
                });
    }

    /**
     * Opens the save, writes toSave into it and commits. A failed or conflicting open stops here
     * without writing.
     */
    static void saveSnapshot(SnapshotMetadata metadata) {

        waitForClosedAndOpen(metadata)
                .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    @Override
                    public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                        // A failed open was already reported by the failure listener in
                        // waitForClosedAndOpen. A conflict gives null here and ends the save with
                        // no write and no callback.
                        Snapshot snapshot = task.isSuccessful() ? processOpenDataOrConflict(9004, task.getResult(), 0) : null;
                        if (snapshot == null) {
                            return;
                        }

                        Log.d(TAG, "Writing data to snapshot: " + snapshot.getMetadata().getUniqueName());
                        writeSnapshot(snapshot)
                                .addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                                    @Override
                                    public void onComplete(Task<SnapshotMetadata> task) {
                                        if (task.isSuccessful()) {
                                            Log.i(TAG, "Snapshot saved!");
                                        } else {
                                            handleException(task.getException(), "error writing snapshot");
                                        }
                                    }
                                });
                    }
                });
    }



    // conflicts are not resolved; a conflicting open yields null
    static Snapshot processOpenDataOrConflict(int requestCode, SnapshotsClient.DataOrConflict<Snapshot> result, int retryCount) {
        if (!result.isConflict()) {
            return result.getData();
        }

        return null;
    }

    /**
     * Writes all of toSave, encoded with the platform default charset, as the snapshot contents.
     * The description records the modification time, and the commit goes through the same
     * coordinator that waitForClosed uses.
     */
    private static Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot) {
        byte[] data = toSave.getBytes();
        snapshot.getSnapshotContents().writeBytes(data);

        // Set the timestamp
        String description = "Modified data at: ";
        Date modified = Calendar.getInstance().getTime();
        description=description+modified;
        SnapshotMetadataChange change = new SnapshotMetadataChange.Builder()
                .setDescription(description)
                .build();
        return SnapshotCoordinator.getInstance().commitAndClose(mSnapshotsClient, snapshot, change);
    }

    /**
     * Loads the save and passes its text to native code. Only success is handled here, since
     * waitForClosedAndOpen already reported open failures. A conflict and a read error both send
     * "error". In every case the snapshot is then discarded and closed, so nothing is written
     * back.
     */
    static void loadFromSnapshot(SnapshotMetadata metadata) {

        waitForClosedAndOpen(metadata)
                .addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    @Override
                    public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> task) {
                        Snapshot snapshot = processOpenDataOrConflict(9005, task, 0);
                        if (snapshot == null) {
                            Log.w(TAG,"Conflict was not resolved automatically, waiting for user to resolve.");
                            handleException(null, "Conflict was not resolved automatically, waiting for user to resolve");
                        } else {
                            try {
                                Log.i(TAG, "Snapshot loaded.");
                                // Reads the full contents and decodes them with the platform
                                // default charset, matching getBytes in writeSnapshot.
                                gameLoaded(new String(snapshot.getSnapshotContents().readFully()));
                            } catch (Exception e) {
                                Log.e(TAG, "Error while reading snapshot contents: " + e.getMessage());
                                handleException(null, "Unknown exception" + e.getMessage());
                            }
                        }
                        SnapshotCoordinator.getInstance().discardAndClose(mSnapshotsClient, snapshot)
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        handleException(e, "There was a problem discarding the snapshot!");
                                    }
                                });
                    }
                });
    }




    /**
     * Every cloud-save failure ends here. Native code receives the literal "error" through the
     * same callback that delivers loaded data, without the exception or details.
     */
    private static void handleException(Exception e, String details) {

        callBackNativeDataLoaded("error");

    }

    /**
     * Handle successfully loading the game.
     *
     * @param snapshot the game save data which was successfully loaded.
     */
    private static void gameLoaded(String snapshot) {
        Log.i(TAG,"Loaded data: " + snapshot);

        // Both branches pass the text on unchanged, so an empty save reaches native code as an
        // empty string, not as "error".
        if (snapshot.isEmpty()) {
            Log.i(TAG,"Empty data loaded");

            callBackNativeDataLoaded(snapshot);


        } else {
            Log.i(TAG,"Non-empty data loaded");


            callBackNativeDataLoaded(snapshot);

        }

    }

    public static void testGameSave()
    {
    }
    ///////////////////////////////////////
    // GAME CENTER :CLOUD SAVE
    public static native void callBackNativeDataLoaded(String sDataLoad);
    /**
     * Starts a cloud load on the UI thread, and the result arrives later through
     * callBackNativeDataLoaded. Only exceptions thrown while the load starts are caught here.
     */
    public static void onNativeDataLoad()
    {
        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run() {
                try
                {
                    loadGameSave();
                }
                catch (Exception e)
                {
                    handleException(e, "Problem to load data from native cloud");
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Starts a cloud save of sDataSave on the UI thread.
     */
    public static void onNativeDataSave(final String sDataSave)
    {
        WildCraft.activity.runOnUiThread(new Runnable()
        {
            public void run() {
                try
                {
                    saveGameSave(sDataSave);
                }
                catch (Exception e)
                {
                    // Only exceptions thrown while the save starts land here. A successful save
                    // sends no callback to native code, while failures send "error".
                    handleException(e, "Problem to save data to native cloud");
                    e.printStackTrace();
                }
            }
        });
    }
    ///////////////////////////////////
    // ZENDESK SUPPORT LINK
    private static ArrayList<String> zd_tags;


    /**
     * Custom field values keyed by field id written as a decimal string; Zendesk_getCustomFields
     * parses the keys.
     */
    private static Map<String,String> zd_customFields;
    /**
     * Request settings shared by every support screen. Zendesk_onInitialize creates it, and each
     * custom-field change rebuilds its field list.
     */
    private static RequestConfiguration.Builder requestConfigurationBuilder;

    /**
     * Turns each map entry into a CustomField whose id is the key parsed as a long. Example: key
     * "42" with value "blue" becomes CustomField(42L, "blue"). A non-numeric key throws
     * NumberFormatException, and an empty map gives an empty list.
     */
    private static ArrayList<CustomField> Zendesk_getCustomFields()
    {
        ArrayList<CustomField> customFieldsList = new ArrayList<CustomField>();

        Iterator<Map.Entry<String, String>> it = zd_customFields.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry<String, String> pair = it.next();
            String key = pair.getKey();
            String value = pair.getValue();

            CustomField customField = new CustomField(Long.parseLong(key), value); // convert values as necessary
            customFieldsList.add(customField);
        }

        return customFieldsList;
    }
    /**
     * Replaces the builder's custom fields with the current map, so it has to run after each
     * change to the map.
     */
    private static void Zendesk_updateCustomFields()
    {
        requestConfigurationBuilder.withCustomFields(Zendesk_getCustomFields());
    }
    public static void Zendesk_onSetDebugModeEnabled(boolean bDebug)
    {
        Logger.setLoggable(bDebug);
    }
    /**
     * Must run before every other Zendesk_ method, because it creates the request builder, tag
     * list and field map they use. It sets the fixed request subject, then initializes the core
     * SDK, then Support and AnswerBot, which both take the core instance. Calling it again resets
     * the tags and fields.
     */
    public static void Zendesk_onInitialize(String sApp, String sClient, String sUrl)
    {
        // Intitiate Request Activity
        requestConfigurationBuilder = RequestActivity.builder();
        zd_tags = new ArrayList<String>();
        zd_customFields = new HashMap<String, String>();


        requestConfigurationBuilder.withRequestSubject("[Android Request] WildCraft");

        Zendesk.INSTANCE.init(WildCraft.oThis, sUrl, sApp, sClient);

        Support.INSTANCE.init(Zendesk.INSTANCE);
        AnswerBot.INSTANCE.init(Zendesk.INSTANCE, Support.INSTANCE);
    }
    public static void Zendesk_onIdentifyUserAnonymously(String sName, String sEmail)
    {
        Identity identity = new AnonymousIdentity.Builder()
                .withNameIdentifier(sName) // optional
                .withEmailIdentifier(sEmail) // optional
                .build();

        Zendesk.INSTANCE.setIdentity(identity);
    }
    public static void Zendesk_onIdentifyUserJWT(String sJwt)
    {
        JwtIdentity identity = new JwtIdentity(sJwt);
        Zendesk.INSTANCE.setIdentity(identity);
    }
    /**
     * Parses the id as a long, so a non-numeric string throws NumberFormatException, and attaches
     * the form with the current custom fields.
     */
    public static void Zendesk_onSetTicketFormId(String sTicketID)
    {
        long ticket_id = Long.parseLong(sTicketID);
        requestConfigurationBuilder.withTicketForm(ticket_id, Zendesk_getCustomFields());
    }
    /**
     * Deletes from the user exactly the tags that Zendesk_onTagsAdd recorded in zd_tags, then
     * starts a new empty list. The callback is null, so the outcome is not reported.
     */
    public static void Zendesk_onTagsClear()
    {
        com.zendesk.service.ZendeskCallback<Void> callback = null;

        Zendesk.INSTANCE.provider().userProvider().deleteTags(zd_tags, callback);
        zd_tags = new ArrayList<String>();
    }
    /**
     * Adds the tag remotely and records it locally so Zendesk_onTagsClear can delete it later.
     * Adding the same tag twice records it twice.
     */
    public static void Zendesk_onTagsAdd(String sTag)
    {
        List<String> list = new ArrayList<String>();
        list.add(sTag);
        com.zendesk.service.ZendeskCallback<Void> callback = null;

        Zendesk.INSTANCE.provider().userProvider().addTags(list, callback);
        zd_tags.add(sTag);
    }
    /**
     * ArrayList.remove drops only the first recorded copy of a duplicate tag, while the remote
     * delete is sent for the single tag.
     */
    public static void Zendesk_onTagsRemove(String sTag)
    {
        List<String> list = new ArrayList<String>();
        list.add(sTag);
        com.zendesk.service.ZendeskCallback<Void> callback = null;

        Zendesk.INSTANCE.provider().userProvider().deleteTags(list, callback);
        zd_tags.remove(sTag);
    }
    /**
     * Starts an empty map and pushes it to the builder, so later requests carry no custom fields.
     */
    public static void Zendesk_onCustomFieldsClear()
    {
        zd_customFields = new HashMap<String, String>();
        Zendesk_updateCustomFields();
    }
    /**
     * Adds or overwrites the value for sField. The rebuild right after parses every key, so a
     * non-numeric key makes this call throw.
     */
    public static void Zendesk_onCustomFieldsAdd(String sField, String sVal)
    {
        zd_customFields.put(sField,sVal);
        Zendesk_updateCustomFields();
    }
    public static void Zendesk_onCustomFieldsRemove(String sField)
    {
        zd_customFields.remove(sField);
        Zendesk_updateCustomFields();
    }
    /**
     * Opens the help center on the UI thread. bHideContactOptions hides both the contact-us button
     * and the conversations menu, and the current request config, custom fields included, goes
     * with it.
     */
    public static void Zendesk_onShowHelpCenter(final boolean bHideContactOptions)
    {
        WildCraft.oThis.runOnUiThread(new Runnable()
        {
            public void run() {
                HelpCenterActivity.builder()
                        .withContactUsButtonVisible(!bHideContactOptions)
                        .withShowConversationsMenuButton(!bHideContactOptions)
                        .show(WildCraft.oThis, requestConfigurationBuilder.config());
            }
        });

    }
    /**
     * Opens the messaging screen with the AnswerBot and Support engines in that order, default
     * chat settings and the shared request config.
     */
    public static void Zendesk_onShowChat() {
        WildCraft.oThis.runOnUiThread(new Runnable() {
            public void run() {
                final ChatConfiguration chatConfiguration = ChatConfiguration.builder().build();

                MessagingActivity.builder()
                        .withEngines(AnswerBotEngine.engine(), SupportEngine.engine() )
                        .show(WildCraft.oThis, chatConfiguration, requestConfigurationBuilder.config() );
            }
        });

    }

    /**
     * Lists the user's requests using the shared request config.
     */
    public static void Zendesk_onShowMyRequests()
    {
        WildCraft.oThis.runOnUiThread(new Runnable()
        {
            public void run() {
                RequestListActivity.builder().show(WildCraft.oThis, requestConfigurationBuilder.config());
            }
        });

    }
    /**
     * Opens a new-request form built from the shared request config.
     */
    public static void Zendesk_onShowContact()
    {
        WildCraft.oThis.runOnUiThread(new Runnable()
        {
            public void run() {
                RequestActivity.builder().show(WildCraft.oThis, requestConfigurationBuilder.config());
            }
        });

    }
    /**
     * Opens the article viewer with the contact button shown and the shared request config.
     */
    public static void Zendesk_onShowArticle()
    {
        WildCraft.oThis.runOnUiThread(new Runnable()
        {
            public void run() {
                ViewArticleActivity.builder()
                        .withContactUsButtonVisible(true) // optional
                        .show(WildCraft.oThis, requestConfigurationBuilder.config());
            }
        });

    }
}
