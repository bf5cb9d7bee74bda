// Stand-in for a Google sign-in account (sign-in services are not rebuilt): the one signed-in player.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
