/*
 * Tests Play Games features reached through Bridge: sign-in, leaderboard and achievement screens,
 * score and achievement submission, logout, cloud save and load, and child mode. It also tests the
 * sign-in result path in WildCraft.onActivityResult. Saves go through SnapshotCoordinator, so one
 * test holds a snapshot open to show that a save waits for it to close.
 */
package com.belritia.wildcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belritia.engine.Engine;
import com.belritia.extra.gamesave.SnapshotCoordinator;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class GamesTest extends AppTest {

    static final String LOGGED_IN = "callBackGameCenterLogin(true)";

    @Test
    public void gameServicesLogIn()
    {
        Bridge.StartGameServices();
        idle();
        // Starting game services reports exactly one successful login.
        assertEquals(List.of(LOGGED_IN), Engine.calls);
    }

    @Test
    public void leaderboardAndAchievementScreensOpen()
    {
        Bridge.StartGameServices();
        idle();
        Bridge.onNativeGameCenter("leaderboard", "");
        ShadowActivity.IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
        Bridge.onNativeGameCenter("achievements", "");
        ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", leaderboards.intent.getAction());
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", achievements.intent.getAction());
        assertEquals(5000, leaderboards.requestCode);
        // Both screens are started with the same request code.
        assertEquals(5000, achievements.requestCode);
    }

    @Test
    public void scoreAndEachAchievementAreSent()
    {
        Bridge.StartGameServices();
        idle();
        Bridge.onNativeGameCenterSubmitScore("BOARD", 1200);
        // The empty id between the two commas is skipped; each non-empty id is unlocked in order.
        Bridge.onNativeGameCenterUnlockAchievement("a,,b");
        List<String> sent = logs("PlayGames");
        // Only the last three PlayGames messages are compared, since sign-in messages come before
        // them.
        assertEquals(List.of("submitScore BOARD 1200", "unlock a", "unlock b"), sent.subList(sent.size() - 3, sent.size()));
    }

    @Test
    public void logoutReportsLoggedOutThenLogsInAgain()
    {
        Bridge.onGameCenterLogout();
        idle();
        // Logout reports false first, then a fresh login reports true.
        assertEquals(List.of("callBackGameCenterLogin(false)", LOGGED_IN), Engine.calls);
    }

    @Test
    public void cloudSaveLoadsBackWhatWasSaved()
    {
        Bridge.onNativeDataSave("some saved text");
        idle();
        Bridge.onNativeDataLoad();
        idle();
        // Load returns exactly the saved text, with no error callback.
        assertEquals(List.of("callBackNativeDataLoaded(\"some saved text\")"), Engine.calls);
    }

    @Test
    public void saveWhoseOpenFailsReportsAnErrorAndWritesNothing()
    {
        // The client is set directly so saveSnapshot runs without sign-in; opening a name that was
        // never saved fails.
        Bridge.mSnapshotsClient = Games.getSnapshotsClient(activity, GoogleSignIn.getLastSignedInAccount(activity));
        Bridge.saveSnapshot(new SnapshotMetadata("never saved"));
        idle();
        assertEquals(List.of("callBackNativeDataLoaded(\"error\")"), Engine.calls);
        // No commit is logged for the name whose open failed.
        assertFalse(logs("PlayGames").toString().contains("commitAndClose never saved"));
    }

    @Test
    public void childModeStartsNoGameServices()
    {
        // Cleared first, so a client left by an earlier test cannot pass the null check.
        Bridge.mGoogleApiClient = null;
        Bridge.ChildSDK_CallJAVA();
        Bridge.onNativeGameCenter("leaderboard", "");
        idle();
        assertNull(Bridge.mGoogleApiClient);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(Engine.calls.contains(LOGGED_IN));
    }

    @Test
    public void saveWaitsForTheOpenSnapshotToClose()
    {
        SnapshotsClient client = Games.getSnapshotsClient(activity, GoogleSignIn.getLastSignedInAccount(activity));
        // Holds the current save name open through the coordinator, so the save below has to wait
        // on waitForClosed.
        Snapshot held = SnapshotCoordinator.getInstance().open(client, Bridge.currentSaveName, true, 3).getResult().getData();
        Bridge.onNativeDataSave("after the close");
        idle();
        // Nothing is committed while the snapshot is held.
        assertFalse(logs("PlayGames").toString().contains("commitAndClose"));

        // Discarding releases the name and completes the wait; the pending save then commits 15
        // bytes, the length of "after the close".
        SnapshotCoordinator.getInstance().discardAndClose(client, held);
        idle();
        assertTrue(logs("PlayGames").toString().contains("commitAndClose WildCraft 15 bytes"));
    }

    @Test
    public void signInResultRunsTheAskedActionOrLeavesDisconnected()
    {
        Intent signIn = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        Bridge.bGoogleConnected = true;
        activity.startActivityForResult(signIn, 9001);
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // A cancelled result still goes to handleSignInResult and leaves Bridge disconnected, even
        // though it was marked connected.
        assertFalse(Bridge.bGoogleConnected);

        // wantSave and toSave ask for a save once sign-in succeeds; the load below shows it was
        // written.
        Bridge.wantSave = true;
        Bridge.toSave = "saved after sign-in";
        activity.startActivityForResult(signIn, 9001);
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", "player"));
        idle();
        assertTrue(Bridge.bGoogleConnected);
        Bridge.onNativeDataLoad();
        idle();
        assertEquals(List.of("callBackNativeDataLoaded(\"saved after sign-in\")"), Engine.calls);
    }
}
