// Stand-in for Google sign-in (sign-in services are not rebuilt): the player is signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** The signed-in player's account. */
    static final GoogleSignInAccount PLAYER = new GoogleSignInAccount();

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        Log.d("GoogleSignIn", "getClient scopes=" + options.scopes);
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        Log.d("GoogleSignIn", "getLastSignedInAccount");
        return PLAYER;
    }

    /** The sign-in screen's result carries the extra "googleSignInAccount" when the player signed in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        boolean signedIn = data != null && data.hasExtra("googleSignInAccount");
        Log.d("GoogleSignIn", "getSignedInAccountFromIntent " + (signedIn ? "signed in" : "canceled"));
        if (signedIn) {
            return Tasks.forResult(PLAYER);
        }
        return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
    }
}
