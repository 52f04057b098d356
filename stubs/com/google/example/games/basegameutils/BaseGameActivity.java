// Stand-in for BaseGameUtils' BaseGameActivity (Google Play Games sign-in is not rebuilt): it
// starts signed out, beginUserInitiatedSignIn signs in and signOut signs out; onStart reports
// the state to the subclass.
package com.google.example.games.basegameutils;

import android.app.Activity;

public abstract class BaseGameActivity extends Activity {
    private boolean signedIn;

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();

    @Override
    protected void onStart() {
        super.onStart();
        if (signedIn) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    public void beginUserInitiatedSignIn() {
        // Succeeds at once, unlike the real sign-in flow, which can fail.
        signedIn = true;
        onSignInSucceeded();
    }

    public void signOut() {
        signedIn = false;
    }
}
