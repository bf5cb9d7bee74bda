// Stand-in for the Play Games GoogleApiClient (sign-in services are not rebuilt): connect() always succeeds.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete here, where the real GoogleApiClient is an abstract class made through its Builder.
 */
public class GoogleApiClient {

    private final List<ConnectionCallbacks> callbacks;
    private final String apis;
    private boolean started, connected;

    GoogleApiClient(List<ConnectionCallbacks> callbacks, String apis) {
        this.callbacks = callbacks;
        this.apis = apis;
    }

    /** Connects once; onConnected is posted to the main looper. */
    public void connect() {
        Log.d("PlayGames", "connect" + apis + (started ? " (already connected)" : ""));
        if (started) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                connected = true;
                for (ConnectionCallbacks c : callbacks) {
                    c.onConnected(null);
                }
            }
        });
    }

    /** Drops the connection; a connect still pending reports nothing. */
    public void disconnect() {
        Log.d("PlayGames", "disconnect" + apis);
        started = connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private String apis = "";

        /**
         * The context is ignored in this stub.
         */
        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks c) {
            callbacks.add(c);
            return this;
        }

        // Never called: the stand-in's connection does not fail.
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
            return this;
        }

        /**
         * Takes a name string, where the real Builder takes an Api object; here the name only goes
         * into log lines.
         */
        public Builder addApi(String api) {
            apis += " " + api;
            return this;
        }

        public Builder addScope(Scope scope) {
            apis += " " + scope;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks, apis);
        }
    }
}
