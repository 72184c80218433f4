/*
 * Captures a Dispatcher, a JSON object and two values at construction, and when run forwards them
 * to dispatch in that order, so the call happens whenever the task is executed.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.json.JSONObject;

final class CiJClosure extends Task2 {
    private Dispatcher dispatcher;
    private JSONObject json;

    private Object first;

    private Object second;

    public CiJClosure(final Dispatcher dispatcher, final JSONObject json, final Object first, final Object second) {
        super();
        this.dispatcher = dispatcher;
        this.json = json;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        this.dispatcher.dispatch(this.json, this.first, this.second);
    }
}
