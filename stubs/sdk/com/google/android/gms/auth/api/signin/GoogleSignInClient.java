// Stand-in for the Google sign-in client (sign-in services are not rebuilt): silent sign-in succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    public Task<GoogleSignInAccount> silentSignIn() {
        Log.d("GoogleSignIn", "silentSignIn");
        return Tasks.forResult(GoogleSignIn.PLAYER);
    }

    public Intent getSignInIntent() {
        Log.d("GoogleSignIn", "getSignInIntent");
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
