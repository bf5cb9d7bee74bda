/*
 * Tests analytics start-up, purchase tracking and the Zendesk support calls: initialization,
 * identity, the request settings carried into each support screen, and tag bookkeeping. Results
 * are read from the analytics and Zendesk logs and from the activities started on the launched
 * activity.
 */
package com.belritia.wildcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Analytics and Zendesk support. */
public class SupportTest extends AppTest {

    @Test
    public void analyticsStartAndPurchaseIsTrackedAtSeventyPercentInDollars()
    {
        Bridge.StartAnalytics_CallJAVA();
        Bridge.TrackPurchase_CallJAVA("{\"productId\":\"p1\",\"orderId\":\"o1\"}", "x", 4.99f);
        // A truncated JSON receipt is not tracked, so only one payment appears in the log.
        Bridge.TrackPurchase_CallJAVA("{\"productId\":", "x", 4.99f);
        // The expected amount is computed as 4.99f * 0.7f in float, the same arithmetic, so the
        // text matches exactly.
        assertEquals(List.of("init YOUR_DEVTODEV_APP_ID YOUR_DEVTODEV_SECRET_KEY", "realPayment o1 " + 4.99f * 0.7f + " p1 USD"),
                logs("DevToDev"));
        assertEquals(List.of("startTracking YOUR_APPSFLYER_DEV_KEY"), logs("AppsFlyer"));
    }

    @Test
    public void everySupportScreenShowsWithTheRequestSettings()
    {
        Bridge.Zendesk_onInitialize("APP", "CLIENT", "https://support.example.com");
        Bridge.Zendesk_onIdentifyUserJWT("jwt-token");
        Bridge.Zendesk_onSetDebugModeEnabled(true);
        Bridge.Zendesk_onCustomFieldsAdd("360001", "blue");
        // The form id is set after the first field and before the second, which the checks on each
        // screen below rely on.
        Bridge.Zendesk_onSetTicketFormId("42");
        Bridge.Zendesk_onCustomFieldsAdd("360002", "red");
        Bridge.Zendesk_onShowHelpCenter(false);
        Bridge.Zendesk_onShowChat();
        Bridge.Zendesk_onShowMyRequests();
        Bridge.Zendesk_onShowContact();
        Bridge.Zendesk_onShowArticle();

        List<String> screens = new ArrayList<>();
        for (Intent screen; (screen = shadowOf(activity).getNextStartedActivity()) != null; )
        {
            // Started activities come back newest first, so inserting at the front restores the
            // order of the show calls.
            screens.add(0, screen.getComponent().getShortClassName());
            // Every screen carries the same subject, built from the application name.
            assertEquals("[Android Request] WildCraft", screen.getStringExtra("requestSubject"));
            assertEquals(42L, screen.getLongExtra("ticketFormId", 0));
            // the ticket form took the fields as they were when it was set
            assertEquals("[360001=blue]", String.valueOf(screen.getExtras().get("ticketFormFields")));
            assertTrue(String.valueOf(screen.getExtras().get("customFields")).contains("360002=red"));
        }
        assertEquals(List.of("zendesk.support.guide.HelpCenterActivity", "zendesk.messaging.MessagingActivity",
                "zendesk.support.requestlist.RequestListActivity", "zendesk.support.request.RequestActivity",
                "zendesk.support.guide.ViewArticleActivity"), screens);
        assertTrue(logs("Zendesk").containsAll(List.of("init https://support.example.com APP CLIENT", "setIdentity jwt jwt-token", "setLoggable true")));
    }

    @Test
    public void clearingTagsDeletesOnlyThoseAddedSinceTheLastClear()
    {
        Bridge.Zendesk_onInitialize("APP", "CLIENT", "https://support.example.com");
        Bridge.Zendesk_onIdentifyUserAnonymously("Ann", "ann@example.com");
        Bridge.Zendesk_onTagsAdd("vip");
        Bridge.Zendesk_onTagsClear();
        Bridge.Zendesk_onTagsAdd("beta");
        Bridge.Zendesk_onTagsAdd("gamma");
        Bridge.Zendesk_onTagsRemove("gamma");
        // Of the tags added since the first clear, only beta remains, since gamma was removed and
        // vip was cleared earlier.
        Bridge.Zendesk_onTagsClear();
        List<String> tags = logs("Zendesk");
        // The last Zendesk message shows the second clear deleting just that one tag and leaving
        // the identity with none.
        assertEquals("deleteTags [beta]: anonymous Ann ann@example.com tags []", tags.get(tags.size() - 1));
    }
}
