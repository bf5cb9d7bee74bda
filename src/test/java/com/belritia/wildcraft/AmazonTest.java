/*
 * Tests Amazon in-app purchases. PurchasingService.paid decides whether a purchase succeeds, and
 * the listener registered by the activity reports the result to the engine. Bridge's consume and
 * receipt handling are checked through the AmazonIAP log.
 */
package com.belritia.wildcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Receipt;
import com.belritia.engine.Engine;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AmazonTest extends AppTest {

    @After
    public void unpaid()
    {
        // Reset after every test because paid is static and would otherwise carry success into
        // later tests.
        PurchasingService.paid = false;
    }

    @Test
    public void paidPurchaseReachesEngineThroughTheRegisteredListener()
    {
        PurchasingService.paid = true;
        PurchasingService.purchase("wildcraft_gold");
        idle();
        assertEquals(1, Engine.calls.size());
        // The receipt id ends in digits that vary per purchase, so the call is matched by pattern.
        assertTrue(Engine.calls.get(0).matches("callBackPurchaseAmazon\\(\"wildcraft_gold\", \"amazon-receipt-\\d+\", \"amazon-user-1\"\\)"));
    }

    @Test
    public void unpaidPurchaseFailsWithToast()
    {
        PurchasingService.purchase("wildcraft_gold");
        idle();
        assertEquals(List.of("callBackPurchaseAmazonFailure(\"error\")"), Engine.calls);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("FAILED"));
    }

    @Test
    public void consumeFulfillsTheReceipt()
    {
        Bridge.onConsumeProductAmazon_CallJava("receipt-7");
        assertTrue(logs("AmazonIAP").contains("notifyFulfillment receipt-7 FULFILLED"));
    }

    @Test
    public void cancelledOrSkulessReceiptsAreNotReported()
    {
        Bridge.handlePurchase(new Receipt("wildcraft_gold", "receipt-8", true), "user");
        Bridge.handlePurchase(new Receipt(null, "receipt-9", false), "user");
        assertEquals(List.of(), Engine.calls);
        // A cancelled receipt is neither reported nor fulfilled, while one without a SKU is marked
        // UNAVAILABLE; registerListener comes from the activity's onCreate.
        assertEquals(List.of("registerListener", "notifyFulfillment receipt-9 UNAVAILABLE"), logs("AmazonIAP"));
    }
}
