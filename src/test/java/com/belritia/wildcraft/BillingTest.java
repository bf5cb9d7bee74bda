/*
 * Tests Google Play billing through Bridge. Products are registered by id and type, then bought,
 * with BillingClient.paid deciding success, then consumed or acknowledged, and restored. Results
 * are read from Engine.calls and the Billing log. The buy helper returns the Purchase that Bridge
 * kept, so later steps can find its token in callbacks and logs.
 */
package com.belritia.wildcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.belritia.engine.Engine;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

public class BillingTest extends AppTest {

    @After
    public void unpaid()
    {
        // Reset after every test because paid is static.
        BillingClient.paid = false;
    }

    /** Buys the product as a paying player and returns the purchase Bridge kept for it. */
    Purchase buy(String id, String type)
    {
        BillingClient.paid = true;
        Bridge.onAddProduct(id, type);
        Bridge.onBuyProduct(id);
        idle();
        // The last callback is the purchase report; matching its text against each kept token
        // picks out the purchase just made, even when earlier ones are still in the map.
        String call = Engine.calls.get(Engine.calls.size() - 1);
        for (Purchase purchase : Bridge.purchases_map.values())
            if (call.contains(purchase.getPurchaseToken()))
                return purchase;
        throw new AssertionError("no purchase reported: " + Engine.calls);
    }

    List<String> restore()
    {
        // Cleared first, so the returned list holds only what restore reported.
        Engine.calls.clear();
        Bridge.onRestore();
        idle();
        return Engine.calls;
    }

    @Test
    public void pricesComeFromTheCatalogue()
    {
        Bridge.onAddProduct("wildcraft_coins", "consumable");
        Bridge.onAddProduct("wildcraft_noads", "nonconsumable");
        Bridge.onAddProduct("wildcraft_wildclub", "subscription");
        Bridge.GetLocalizedPrices_CallJava();
        // Prices are reported without idle, one callback per registered product, for all three
        // product types.
        assertTrue(Engine.calls.contains("callBackLocalizedPrice(\"wildcraft_coins\", \"$0.99\")"));
        assertTrue(Engine.calls.contains("callBackLocalizedPrice(\"wildcraft_noads\", \"$2.99\")"));
        assertTrue(Engine.calls.contains("callBackLocalizedPrice(\"wildcraft_wildclub\", \"$4.99\")"));
    }

    @Test
    public void productMissingFromTheStoreFails()
    {
        Bridge.onAddProduct("wildcraft_retired", "consumable");
        Bridge.onBuyProduct("wildcraft_retired");
        idle();
        // A product registered locally but unknown to the store ends in the same generic failure
        // callback as a cancelled purchase.
        assertEquals(List.of("callBackPurchaseFailure(\"error\")"), Engine.calls);
    }

    @Test
    public void unpaidPurchaseFailsWithToast()
    {
        Bridge.onAddProduct("wildcraft_coins", "consumable");
        Bridge.onBuyProduct("wildcraft_coins");
        idle();
        assertEquals(List.of("callBackPurchaseFailure(\"error\")"), Engine.calls);
        assertEquals("Cancelled by user", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPurchaseReachesEngineAndRestoreReportsIt()
    {
        Purchase purchase = buy("wildcraft_coins", "consumable");
        String bought = "callBackPurchase(\"wildcraft_coins\", \"" + purchase.getOriginalJson() + "\", \"" + purchase.getSignature() + "\")";
        assertEquals(List.of(bought), Engine.calls);

        List<String> restored = restore();
        assertTrue(restored.contains(bought));
        // After the restored purchases, restore ends with a callBackPurchase of three empty
        // strings.
        assertEquals("callBackPurchase(\"\", \"\", \"\")", restored.get(restored.size() - 1));
    }

    @Test
    public void consumableIsConsumedWhileNonConsumableIsAcknowledgedOnce()
    {
        Purchase coins = buy("wildcraft_coins", "consumable");
        Purchase noads = buy("wildcraft_noads", "nonconsumable");
        Bridge.onConsumeProduct_CallJava("wildcraft_coins", coins.getPurchaseToken());
        Bridge.onConsumeProduct_CallJava("wildcraft_noads", noads.getPurchaseToken());
        Bridge.onConsumeProduct_CallJava("wildcraft_noads", noads.getPurchaseToken());

        // Consuming a non-consumable twice acknowledges it once; frequency counts the exact log
        // line.
        assertEquals(1, Collections.frequency(logs("Billing"), "acknowledgePurchase " + noads.getPurchaseToken() + ": OK"));
        String restored = restore().toString();
        // A consumed token no longer comes back from restore, while the acknowledged one still
        // does.
        assertFalse(restored.contains(coins.getPurchaseToken()));
        assertTrue(restored.contains(noads.getPurchaseToken()));
    }

    @Test
    public void subscriptionIsBoughtThroughItsOffer()
    {
        buy("wildcraft_wildclub", "subscription");
        // The subscription is launched with its product's offer, named in the log.
        assertTrue(logs("Billing").contains("launchBillingFlow wildcraft_wildclub offer wildcraft_wildclub-offer"));
        assertTrue(Engine.calls.get(0).startsWith("callBackPurchase(\"wildcraft_wildclub\", "));
    }
}
