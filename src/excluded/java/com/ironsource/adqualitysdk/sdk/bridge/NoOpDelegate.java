/*
 * Fallback Dispatcher whose every logging method does nothing; AbstractJsonEventLogger's
 * dispatch() returns it when no delegate has been set, so forwarding an event never needs a null
 * check.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

/**
 * Implements the raw Dispatcher type, so one instance can stand in for any key and data types.
 */
final class NoOpDelegate implements Dispatcher {
    /**
     * Empty bodies mean events sent here are dropped silently, without logging or errors.
     */
    @Override
    public final void logLoad(JSONObject jsonObject, Object adData, Object loadData) {

    }

    @Override
    public final void logClick(JSONObject jsonObject, Object adData, Object clickData) {

    }

    @Override
    public final void logClickWithData(JSONObject jsonObject, Object adData, Object dsData, Object clickData) {

    }

    @Override
    public final void logError(JSONObject jsonObject, Object adData, Object errorData) {

    }

    @Override
    public final void logErrorWithData(JSONObject jsonObject, Object adData, Object dsData, Object errorData) {

    }

    @Override
    public final void logClose(JSONObject jsonObject, Object adData, Object closeData) {

    }

    @Override
    public final void logOpen(JSONObject jsonObject, Object adData, Object openData) {

    }

    @Override
    public final void logOpenWithData(JSONObject jsonObject, Object adData, Object dsData, Object openData) {

    }
}
