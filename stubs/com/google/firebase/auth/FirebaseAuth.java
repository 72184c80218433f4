// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth, not served
// by the registry). It reaches no sign-in service: it signs nobody in by itself, and
// signInWithCredential fails unless a test has registered an account for the credential's ID token
// with addTestAccount.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    /** Hears sign-in and sign-out, and once on being added. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, FirebaseUser> testAccounts = new HashMap<>();
    /**
     * Kept only in memory here, while Firebase keeps the signed-in user across app restarts.
     */
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = credential instanceof GoogleAuthProvider.GoogleCredential
                ? testAccounts.get(((GoogleAuthProvider.GoogleCredential) credential).idToken) : null;
        if (user == null) {
            return Tasks.forException(new IllegalStateException("No sign-in service here: the credential is not known"));
        }
        currentUser = user;
        notifyListeners();
        // The task is already complete and the listeners are queued when this returns, while
        // Firebase completes it after a server round trip.
        return Tasks.forResult(() -> user);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    /** Stand-in only, for tests: a Google ID token that signInWithCredential accepts for [user]. */
    public void addTestAccount(String idToken, FirebaseUser user) {
        testAccounts.put(idToken, user);
    }

    /** Stand-in only, for tests: the account is deleted. */
    void delete(FirebaseUser user) {
        testAccounts.values().remove(user);
        if (user == currentUser) {
            signOut();
        }
    }

    private void notifyListeners() {
        Handler main = new Handler(Looper.getMainLooper());
        for (AuthStateListener listener : listeners) {
            main.post(() -> listener.onAuthStateChanged(this));
        }
    }
}
