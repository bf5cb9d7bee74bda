// Stand-in for the Play Games sample helper BaseGameUtils (sign-in services are not rebuilt): resolves a failed connection.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {

    /** Starts the result's resolution for requestCode when it has one, else shows message; returns whether it started one. */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String message) {
        Log.d("PlayGames", "resolveConnectionFailure " + result + " request=" + requestCode);
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution intent is gone: try connecting again.
                client.connect();
                return false;
            }
        }
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
        return false;
    }
}
