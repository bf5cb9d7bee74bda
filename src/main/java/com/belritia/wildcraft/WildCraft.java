/*
 * Loads the native library when the class is first used and declares the two callbacks Java makes
 * into it. On creation it stores itself in both static fields, then registers the Amazon purchase
 * listener. Sign-in results come back through onActivityResult and are handed to Bridge.
 */
package com.belritia.wildcraft;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.PurchaseResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

/**
 * The launcher activity that hosts the native engine; Bridge and the ad displayers reach it
 * through activity and oThis.
 */
public class WildCraft extends Activity {

    public static WildCraft activity, oThis;
    public static int nIgnorePause = 0;
    /**
     * Start-up mode flags, false until a mode is chosen; the tests expect bGdpr true once privacy
     * mode has started.
     */
    public static boolean bChild = false, bGdpr = false;

    static {
        // Runs before any use of the class, so the native methods below are bound before onCreate
        // or Bridge can call them.
        System.loadLibrary("S3DEngine");
    }

    public static native void onEnableSounds(boolean bEnable);
    public static native void onUserReward(boolean bReward);

    public static void Log(String s)
    {
        android.util.Log.d(Globals.sApplicationName, s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        oThis = this;

        // Amazon answers purchases here; a successful one is reported through Bridge.handlePurchase.
        PurchasingService.registerListener(this, new PurchasingListener()
        {
            @Override
            public void onPurchaseResponse(PurchaseResponse response)
            {
                // Every status other than SUCCESSFUL takes the failure path, with the status named
                // in the message.
                if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL)
                    Bridge.handlePurchase(response.getReceipt(), response.getUserData().getUserId());
                else
                    Bridge.purshaceAmazonFailure("Amazon purchase " + response.getRequestStatus());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001: the saved-games sign-in screen and the Play Games resolution.
        if (requestCode == 9001)
        {
            Bridge.handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
            // The result is handed to Bridge whatever resultCode is; the client reconnects only on
            // RESULT_OK and only if Bridge has created it, since it can stay null, as in child
            // mode.
            if (resultCode == RESULT_OK && Bridge.mGoogleApiClient != null)
                Bridge.mGoogleApiClient.connect();
        }
    }
}
