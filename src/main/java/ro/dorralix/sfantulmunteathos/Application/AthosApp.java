package ro.dorralix.sfantulmunteathos.Application;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Provides application-level methods, such as a handle to Firebase analytics.
 */

public class AthosApp extends Application {
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls return the
     * cached handle.
     */
    public synchronized FirebaseAnalytics getFirebaseAnalytics() {
        if (mFirebaseAnalytics == null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        return (mFirebaseAnalytics);
    }
}
