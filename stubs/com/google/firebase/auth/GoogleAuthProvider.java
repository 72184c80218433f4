// Stand-in for Firebase Authentication's GoogleAuthProvider (com.google.firebase:firebase-auth, not
// served by the registry): wraps a Google ID token for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Takes any tokens here, even two nulls, while Firebase throws unless an ID token or an
        // access token is given.
        return new GoogleCredential(idToken, accessToken);
    }

    static final class GoogleCredential extends AuthCredential {
        final String idToken;
        final String accessToken;

        GoogleCredential(String idToken, String accessToken) {
            this.idToken = idToken;
            this.accessToken = accessToken;
        }

        @Override
        public String getProvider() {
            return "google.com";
        }
    }
}
