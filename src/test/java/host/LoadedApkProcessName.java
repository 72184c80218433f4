/*
 * Host fix, not part of the app: with application-level meta-data in the manifest, Robolectric
 * 4.18.1's package manager gives the default process name (the package name) only to its own copy
 * of the app's ApplicationInfo, and the app's context keeps a null processName. Android gives the
 * app its package name there, and the app's start (Renritec) compares it with the running process
 * to tell the main process. This shadow of LoadedApk, listed in robolectric.properties, gives the
 * context that default as Android does; the rest is Robolectric's own ShadowLoadedApk.
 */
package host;

import android.app.LoadedApk;
import android.content.pm.ApplicationInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLoadedApk;
import org.robolectric.util.ReflectionHelpers;

/**
 * LoadedApk is outside the public SDK, hence isInAndroidSdk false.
 */
@Implements(value = LoadedApk.class, isInAndroidSdk = false)
public class LoadedApkProcessName extends ShadowLoadedApk {
    /**
     * Robolectric injects the LoadedApk instance this shadow belongs to.
     */
    @RealObject private LoadedApk loadedApk;

    @Implementation
    protected ApplicationInfo getApplicationInfo() {
        // Reads the field directly, because calling getApplicationInfo here would come back into
        // this method.
        ApplicationInfo info = ReflectionHelpers.getField(loadedApk, "mApplicationInfo");
        // Only a missing name is filled, so a process name set in the manifest is kept.
        if (info.processName == null) {
            // For example, the package com.example.app gets the processName com.example.app.
            info.processName = info.packageName;
        }
        // The same object is changed in place, so later readers of the field see the name too.
        return info;
    }
}
