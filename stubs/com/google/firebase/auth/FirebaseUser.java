// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase:firebase-auth, not served
// by the registry): a signed-in account, as a test registers it with FirebaseAuth.addTestAccount.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    public FirebaseUser(String uid, String displayName, String email, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public Task<Void> delete() {
        FirebaseAuth.getInstance().delete(this);
        // Completes at once and never fails, while Firebase deletes on the server and may require
        // a recent sign-in.
        return Tasks.forResult(null);
    }
}
