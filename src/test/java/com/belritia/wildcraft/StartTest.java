/*
 * Checks that launching from the manifest sets S3DEngine.app and both WildCraft static fields, and
 * that a Bridge call reaches the engine.
 */
package com.belritia.wildcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belritia.engine.Engine;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class StartTest extends AppTest {

    @Test
    public void manifestStartsAppAndActivityAndBridgeReachesEngine()
    {
        assertSame(RuntimeEnvironment.getApplication(), S3DEngine.app);
        assertSame(activity, WildCraft.activity);
        assertSame(activity, WildCraft.oThis);

        Bridge.hidePurchaseLoadingAmazon();
        // Hiding the Amazon loading reports an empty purchase.
        assertEquals(List.of("callBackPurchaseAmazon(\"\", \"\", \"\")"), Engine.calls);
    }
}
