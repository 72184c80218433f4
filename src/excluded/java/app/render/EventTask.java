/*
 * Runs one of several small jobs selected by an integer task type, each keeping its inputs in four
 * untyped payload fields that run() casts back for that type. The jobs are: setting a view's
 * pivot, three ways of binding a div element to a view, running a registered task under a registry
 * lock, routing a web-view MRAID event through a shared JS bridge, building an expanded two-part
 * web view on the main thread, storing worker progress in the work database, and closing a menu
 * before opening an item's submenu. Type 5 schedules type 6 when an expand event needs a second
 * web view, and the type-6 task swaps that view into the creative that later type-5 events read.
 * Which payload holds which object differs per type, so each constructor and each case must agree
 * on the slot layout.
 */
package app.render;

import actions.EventCallback;
import app.handlers.DelegatingHandler;
import bridge.JsExchangeBridge;
import calendar.CalendarEventCreator;
import callbacks.PageLoadCallback;
import common.ValueHolder;
import device.DeviceInfoProvider;
import divdata.BindingPath;
import divdata.DivElement;
import divdata.InterstitialHolder;
import divmodel.CornerTemplate;
import divmodel.PivotSpec;
import expressions.ExpressionResolver;
import futures.SettableResult;
import logging.AnalyticsLogger;
import menu.MenuController;
import menu.MenuEntry;
import menu.MenuItemEntry;
import menu.MenuPopup;
import pivot.PivotCalculator;
import progress.ProgressUpdater;
import resize.CloseClickListener;
import resize.ResizeManager;
import runtime.BaseDivView;
import runtime.BinderHolder;
import runtime.BindingAction;
import runtime.DeferredBinder;
import runtime.RegisteredTask;
import runtime.TaskRegistry;
import runtime.TaskToken;
import runtime.ViewBinder;
import storage.TransactionalDatabase;
import support.DatabaseAccessor;
import support.ExpandCallback;
import urls.UrlManager;
import workmodel.EntityInserter;
import workmodel.ProgressRecord;
import workmodel.WorkSpecRecord;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.j1_2;
import androidx.work.r_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.UUID;

import org.json.JSONObject;

/**
 * A Runnable that carries its work as data, so it can be posted to a Handler or executor and run
 * later on whatever thread picks it up.
 */
public final class EventTask implements Runnable {

    /**
     * Selects the branch of run(); values 0 to 7 have their own cases, and any other value takes
     * the menu branch.
     */
    public final int taskType;
    /**
     * The four payload slots are untyped and reused per task type; the meaning of each slot is
     * fixed only by the constructor or poster for that type and the matching case in run().
     */
    public Object payloadC;
    public Object payloadD;
    public Object payloadF;
    public Object payloadG;

    /**
     * Pivot task: the pivot is computed for pivotTarget, and state resolves the template's corner
     * expressions. The first view goes into a slot that case 0 does not read.
     */
    public EventTask(View view, View pivotTarget, PivotSpec template, ExpressionResolver state) {
        taskType = 0;
        payloadC = view;
        payloadD = pivotTarget;
        payloadF = template;
        payloadG = state;
    }

    /**
     * General constructor for the binding, registry, progress and menu tasks; value lands in
     * payloadG, which is where each of those cases reads its controlling object (binder, registry,
     * worker or popup holder).
     */
    public EventTask(Object value, Object c, Object d, Object f, int type) {
        taskType = type;
        payloadG = value;
        payloadC = c;
        payloadD = d;
        payloadF = f;
    }

    /**
     * Builds an expand task of type 6 with empty payloads; the poster must fill payloadC with a
     * weak reference to the creative, payloadD with the event, payloadF with the base web view and
     * payloadG with the JS bridge before posting, as the expand branch does.
     */
    public EventTask() {
        taskType = 6;
    }

    /**
     * MRAID event task: the creative, web view and executor are held through weak references so a
     * queued event does not keep them alive; if the creative or web view is collected before
     * run(), the event is dropped and logged.
     */
    public EventTask(com.velvovik.adapters.exchange.rendering.models.d_2 creative, com.velvovik.adapters.exchange.rendering.views.webview.h_2 webView, com.velvovik.adapters.exchange.rendering.models.internal.b_2 event, com.velvovik.adapters.exchange.rendering.views.webview.mraid.g_2 executor) {
        taskType = 5;
        payloadC = new WeakReference(creative);
        payloadD = new WeakReference(webView);
        payloadF = new WeakReference(executor);
        payloadG = event;
    }


    @Override
    public final void run() {
        // Each case casts the payloads to the types its constructor stored; a task built with a
        // mismatched type and payload set fails with ClassCastException here.
        switch (taskType) {
            case 0:
                final View view = (View) payloadD;
                final int width = view.getWidth();
                final PivotSpec template = (PivotSpec) payloadF;
                final CornerTemplate cornerTemplate = template.pivotX;
                final ExpressionResolver resolver = (ExpressionResolver) payloadG;
                // The X pivot is resolved against the view's current width and the Y pivot against
                // its height, so the result depends on the size the view has at the moment the
                // task runs.
                view.setPivotX(PivotCalculator.resolvePivot(view, width, cornerTemplate, resolver));
                view.setPivotY(PivotCalculator.resolvePivot(view, view.getHeight(), template.pivotY, resolver));
                break;
            case 1:
                BindingAction bindingAction = (BindingAction) payloadG;
                DivElement div = (DivElement) payloadC;
                BaseDivView baseDivView = (BaseDivView) payloadD;
                BindingPath path = (BindingPath) payloadF;
                // Binds with the action stored directly in the task, whereas cases 2 and 3 first
                // fetch the binder from a holder.
                bindingAction.bind(div, baseDivView, path);
                break;
            case 2:
                BinderHolder binderHolder = (BinderHolder) payloadG;
                ViewBinder viewBinder = binderHolder.binder;
                DivElement div3 = (DivElement) payloadC;
                BaseDivView baseDivView2 = (BaseDivView) payloadD;
                BindingPath path2 = (BindingPath) payloadF;
                viewBinder.bind(div3, baseDivView2, path2);
                break;
            case 3:
                DeferredBinder deferredBinder = (DeferredBinder) payloadG;
                // The bound flag is set before binding starts, so anything checking it during or
                // after bind() already sees the deferred binder as used, even if bind() throws.
                deferredBinder.bound = true;
                ViewBinder viewBinder2 = deferredBinder.binder;
                DivElement div32 = (DivElement) payloadC;
                BaseDivView baseDivView3 = (BaseDivView) payloadD;
                BindingPath path3 = (BindingPath) payloadF;
                viewBinder2.bind(div32, baseDivView3, path3);
                break;
            case 4:
                // Locking the registry makes the token check, the execution and the pending-set
                // cleanup one step with respect to other code locking the same registry.
                synchronized ((TaskRegistry) payloadG) {
                    // Only a token whose state is still 0 runs; any other state skips execution
                    // and leaves the pending set unchanged.
                    if (((TaskToken) payloadC).state == 0) {
                        try {
                            ((RegisteredTask) payloadD).execute(payloadF);
                        } finally {
                            ((TaskRegistry) payloadG).pendingTasks.remove(payloadD);
                            // The finally block removes the task even when execute() throws; once
                            // the last pending task is gone, the executor is shut down and the
                            // field cleared.
                            if (((TaskRegistry) payloadG).pendingTasks.isEmpty()) {
                                ((TaskRegistry) payloadG).executor.shutdown();
                                ((TaskRegistry) payloadG).executor = null;
                            }
                        }
                    }
                }
                break;
            case 5: {
                // Both weak references are resolved once at the start so the objects stay
                // reachable for the rest of this event.
                com.velvovik.adapters.exchange.rendering.models.d_2 mHTMLCreative = (com.velvovik.adapters.exchange.rendering.models.d_2) ((WeakReference) payloadC).get();
                com.velvovik.adapters.exchange.rendering.views.webview.h_2 webviewBase = (com.velvovik.adapters.exchange.rendering.views.webview.h_2) ((WeakReference) payloadD).get();
                if (mHTMLCreative != null && webviewBase != null) {
                    // The bridge is created lazily on the first event for this creative and then
                    // reused, so managers cached on it persist across events.
                    if (mHTMLCreative.k == null) {
                        mHTMLCreative.k = new JsExchangeBridge(mHTMLCreative.h);
                    }
                    JsExchangeBridge jsExchangeBridge = mHTMLCreative.k;
                    com.velvovik.adapters.exchange.rendering.views.webview.d_2 mraidWebView = mHTMLCreative.l;
                    jsExchangeBridge.getClass();
                    com.velvovik.adapters.exchange.rendering.models.internal.b_2 event = (com.velvovik.adapters.exchange.rendering.models.internal.b_2) payloadG;
                    String eventName = event.a;
                    // Each branch lazily builds its manager on the bridge the first time its event
                    // arrives, using the web view of that first event; later events reuse it.
                    switch (eventName) {
                        case "playVideo":
                            jsExchangeBridge.performAction(webviewBase, true, event, new EventCallback(23, event, webviewBase));
                            break;
                        case "createCalendarEvent":
                            com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2 mraidInterfaceCreate = webviewBase.getMRAIDInterface();
                            String jsonEventData = event.b;
                            // The calendar holder captures the MRAID interface of the web view
                            // that first sent this event; later errors are reported through that
                            // interface.
                            if ((ValueHolder) jsExchangeBridge.calendarManager == null) {
                                ValueHolder createCalendarEventData = new ValueHolder(20, false);
                                createCalendarEventData.value = mraidInterfaceCreate;
                                jsExchangeBridge.calendarManager = createCalendarEventData;
                            }
                            ValueHolder calendarManager = (ValueHolder) jsExchangeBridge.calendarManager;
                            calendarManager.getClass();
                            JSONObject json = null;
                            // A null or empty payload creates nothing and reports nothing; any
                            // exception from parsing or creating the event is reported through the
                            // holder's MRAID interface as create_calendar_event_error.
                            if (jsonEventData != null && !jsonEventData.equals("")) {
                                try {
                                    json = new JSONObject(jsonEventData);
                                    j1_2 event2 = new j1_2(json);
                                    DeviceInfoProvider controller = (com.velvovik.adapters.exchange.rendering.sdk.deviceData.managers.a_2) com.velvovik.adapters.exchange.rendering.sdk.d_2.a.b;
                                    // The event is created only when the device-info controller
                                    // has a context; without one it is skipped silently.
                                    if (controller.getContext() != null) {
                                        ((CalendarEventCreator) com.velvovik.adapters.exchange.rendering.sdk.calendar.a_2.a.c).createEvent(controller.getContext(), event2);
                                    }
                                } catch (Exception e) {
                                    ((com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2) calendarManager.value).b("create_calendar_event_error", "createCalendarEvent");
                                }
                            }
                            break;
                        case "storePicture":
                            String pictureUrl = event.b;
                            // The store-picture manager keeps the first web view's context and
                            // MRAID interface; its URL field is overwritten on each event.
                            if ((com.velvovik.adapters.exchange.rendering.sdk.b_2) jsExchangeBridge.storePictureManager == null) {
                                Object managerDefault = com.velvovik.adapters.exchange.rendering.sdk.b_2.g;
                                Context context = webviewBase.getContext();
                                com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2 mraidInterface = webviewBase.getMRAIDInterface();
                                com.velvovik.adapters.exchange.rendering.sdk.b_2 storePictureManager = new com.velvovik.adapters.exchange.rendering.sdk.b_2(24);
                                storePictureManager.c = null;
                                storePictureManager.f = context;
                                storePictureManager.d = mraidInterface;
                                jsExchangeBridge.storePictureManager = storePictureManager;
                            }
                            com.velvovik.adapters.exchange.rendering.sdk.b_2 storePictureEvent = (com.velvovik.adapters.exchange.rendering.sdk.b_2) jsExchangeBridge.storePictureManager;
                            storePictureEvent.getClass();
                            // Null or empty URLs are ignored; otherwise the URL is stored on the
                            // manager and the work is posted to the main thread, but only if the
                            // manager has a context.
                            if (pictureUrl != null && !pictureUrl.equals("")) {
                                com.velvovik.adapters.exchange.rendering.sdk.b_2 storePictureManager2 = storePictureEvent;
                                (storePictureManager2).c = pictureUrl;
                                if ((Context) storePictureManager2.f != null) {

                                    new Handler(Looper.getMainLooper()).post(new com.velvovik.adapters.exchange.rendering.mraid.methods.g_2(storePictureEvent, 0));
                                }
                            }
                            break;
                        case "close":
                            ((j1_2) jsExchangeBridge.listener).b(webviewBase);
                            break;
                        case "open":
                            com.velvovik.adapters.exchange.configuration.a_2 configuration = mHTMLCreative.c.a;
                            String url = event.b;
                            // The configuration value is read on every open event but only reaches
                            // the third resolver when a resolution actually starts.
                            final int externalBrowserControl = configuration.h;
                            if ((UrlManager) jsExchangeBridge.urlManager == null) {
                                Context context2 = webviewBase.getContext();
                                com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2 mraidInterface3 = webviewBase.getMRAIDInterface();
                                jsExchangeBridge.urlManager = new UrlManager(context2, mraidInterface3);
                            }
                            UrlManager urlManager = (UrlManager) jsExchangeBridge.urlManager;
                            // The handled flag is set before resolving and this branch never
                            // clears it, so on a given URL manager only the first open event
                            // resolves a link and later ones do nothing here.
                            if (!urlManager.handled) {
                                urlManager.handled = true;

                                // The resolvers sit in a HashSet, so the order they are tried in
                                // depends on the set, not on the order they are added.
                                HashSet linkResolvers = new HashSet();
                                linkResolvers.add(new com.velvovik.adapters.exchange.rendering.utils.url.action.b_2(1));
                                linkResolvers.add(new com.velvovik.adapters.exchange.rendering.utils.url.action.b_2(0));
                                linkResolvers.add(new com.velvovik.adapters.exchange.rendering.utils.url.action.c_2((com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2) urlManager.mraidInterface, externalBrowserControl));
                                com.velvovik.adapters.exchange.rendering.utils.url.c_2 outsideAdsUrlLinkActionResolverManager = new com.velvovik.adapters.exchange.rendering.utils.url.c_2(linkResolvers, new PageLoadCallback(urlManager, 25));
                                outsideAdsUrlLinkActionResolverManager.b((Context) urlManager.context, url, null);
                            }
                            break;
                        case "resize": {
                            // The resize manager is built once per bridge; it holds its context
                            // through a weak reference and a full-size FrameLayout container built
                            // from that context.
                            if ((ResizeManager) jsExchangeBridge.resizeManager == null) {
                                Context context5 = webviewBase.getContext();
                                com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2 webviewMRAIDI = webviewBase.getMRAIDInterface();
                                j1_2 jsExchange = (j1_2) jsExchangeBridge.listener;
                                ResizeManager resizeManager = new ResizeManager();
                                resizeManager.resizeCallback = new DelegatingHandler(resizeManager, 20);
                                Reference context6 = new WeakReference(context5);
                                resizeManager.contextRef = context6;
                                resizeManager.webView = webviewBase;
                                resizeManager.mraidInterface = webviewMRAIDI;
                                resizeManager.jsExchange = jsExchange;
                                resizeManager.container = new FrameLayout((Context) ((WeakReference) resizeManager.contextRef).get());
                                ((FrameLayout) resizeManager.container).setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                resizeManager.closeView = com.velvovik.adapters.exchange.rendering.utils.helpers.c_2.c((Context) ((WeakReference) resizeManager.contextRef).get(), 2131231203, 0.0D, 3, com.velvovik.adapters.exchange.rendering.utils.helpers.c_2.d);
                                Object closeView = resizeManager.closeView;
                                // A missing close view is logged and the manager is stored anyway,
                                // without the posted setup or the click listener.
                                if (closeView == null) {
                                    AnalyticsLogger.error("Resize", "Error initializing close view. Close view is null");
                                } else {
                                    webviewBase.post(new com.applovin.impl.sdk.v_2(resizeManager, 9));
                                    ((ImageView) resizeManager.closeView).setOnClickListener(new CloseClickListener(resizeManager, 8));
                                }


                                jsExchangeBridge.resizeManager = resizeManager;
                            }

                            ResizeManager resizeManager2 = (ResizeManager) jsExchangeBridge.resizeManager;
                            com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2 mraidInterface4 = (com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2) resizeManager2.mraidInterface;

                            String placementType = (String) mraidInterface4.g.d;
                            // Empty, loading or hidden states only log a skip; expanded reports
                            // resize_when_expanded_error; any other state goes on to resize.
                            if (!TextUtils.isEmpty(placementType) && !placementType.equals("loading") && !placementType.equals("hidden")) {
                                if (placementType.equals("expanded")) {
                                    mraidInterface4.b("resize_when_expanded_error", "resize");
                                    break;
                                } else {
                                    // The web view's current layout params are stored on the MRAID
                                    // interface before the resize properties are requested, and
                                    // the asynchronous callback receives the manager's resize
                                    // handler.
                                    mraidInterface4.l = ((com.velvovik.adapters.exchange.rendering.views.webview.h_2) resizeManager2.webView).getLayoutParams();
                                    DelegatingHandler callback = (DelegatingHandler) resizeManager2.resizeCallback;
                                    androidx.appcompat.app.f_2 openMeasureCallback = new androidx.appcompat.app.f_2(callback);
                                    mraidInterface4.d.b("getResizeProperties", openMeasureCallback);
                                    break;
                                }
                            } else {
                                AnalyticsLogger.log(3, "Resize", "resize: Skipping. Wrong container state: " + placementType);
                                break;
                            }
                        }
                        case "unload":
                            ((j1_2) jsExchangeBridge.listener).b(webviewBase);
                            // Unload does the same listener call as close, then passes the
                            // creative to its own member so the creative is notified too.
                            mHTMLCreative.d.b(mHTMLCreative);
                            break;
                        case "expand": {
                            // When the helper check on the event argument passes, the expand
                            // happens in the current web view; otherwise a second web view is
                            // needed and its construction moves to the main thread.
                            if (com.velvovik.adapters.exchange.rendering.utils.helpers.c_2.g(event.b)) {
                                AnalyticsLogger.log(3, "e", "One part expand");
                                webviewBase.getMraidListener().a();
                                // An empty argument runs the action right away with a non-two-part
                                // expand callback; a non-empty one is stored as the pending event
                                // on the creative's current MRAID web view.
                                if (TextUtils.isEmpty(event.b)) {
                                    jsExchangeBridge.performAction(webviewBase, false, event, new ExpandCallback(false, webviewBase));
                                } else {
                                    mraidWebView.getMraidWebView().setMraidEvent(event);
                                }
                            } else {
                                // the expanded web view is built on the main thread (task type 6)
                                Looper looper = Looper.getMainLooper();
                                Handler handler = new Handler(looper);
                                // Built with the no-argument constructor so its type is 6, and
                                // then filled with the creative, event, web view and bridge in the
                                // slots case 6 reads.
                                EventTask runnable = new EventTask();
                                runnable.payloadC = new WeakReference<>(mHTMLCreative);
                                runnable.payloadD = event;
                                runnable.payloadF = webviewBase;
                                runnable.payloadG = jsExchangeBridge;
                                handler.post(runnable);
                            }
                            break;
                        }

                        case "orientationchange":
                            InterstitialHolder eventDispatcher = (InterstitialHolder) jsExchangeBridge.interstitialHolder;
                            // Orientation changes are forwarded only when an interstitial holder
                            // and its controller both exist; without either, this event does
                            // nothing.
                            if (eventDispatcher != null) {
                                com.velvovik.adapters.exchange.rendering.interstitial.d_2 activityBridge = (com.velvovik.adapters.exchange.rendering.interstitial.f_2) eventDispatcher.controller;
                                if (activityBridge != null) {
                                    com.velvovik.adapters.exchange.api.exceptions.a_2 noError = null;
                                    try {
                                        // lets the checked exception be caught below
                                        if (noError != null) {
                                            throw noError;
                                        }
                                        activityBridge.f();
                                    } catch (com.velvovik.adapters.exchange.api.exceptions.a_2 ex) {
                                        AnalyticsLogger.error("e", Log.getStackTraceString(ex));
                                    }
                                }
                            }
                            break;

                        default:
                            break;
                    }
                    // Reached after every event branch, including unknown names, so the executor
                    // is told the native call is done whenever it is still alive.
                    com.velvovik.adapters.exchange.rendering.views.webview.mraid.g_2 jsExecutorWebView = (com.velvovik.adapters.exchange.rendering.views.webview.mraid.g_2) ((WeakReference) payloadF).get();
                    if (jsExecutorWebView != null) {
                        jsExecutorWebView.d();
                    } else {
                        AnalyticsLogger.log(3, "f", "Unable to executeNativeCallComplete(). JsExecutor is null.");
                    }
                } else {
                    // The executor is not notified on this path, since its completion call sits
                    // only in the branch above.
                    AnalyticsLogger.log(3, "f", "Unable to pass event to handler. HtmlCreative or webviewBase is null");
                }
                break;
            }
            case 6: {
                com.velvovik.adapters.exchange.rendering.models.d_2 mHTMLCreative2 = (com.velvovik.adapters.exchange.rendering.models.d_2) ((WeakReference) payloadC).get();
                if (mHTMLCreative2 == null) {
                    AnalyticsLogger.error("m", "HTMLCreative object is null");
                } else {
                    com.velvovik.adapters.exchange.rendering.views.webview.h_2 base = (com.velvovik.adapters.exchange.rendering.views.webview.h_2) payloadF;
                    // The two-part view takes its context from the base web view and its listener
                    // from the bridge, the same listener close and unload call.
                    com.velvovik.adapters.exchange.rendering.views.webview.c_2 twoPartWebView = new com.velvovik.adapters.exchange.rendering.views.webview.c_2(base.getContext(), (j1_2) ((JsExchangeBridge) payloadG).listener);
                    twoPartWebView.setOldWebView(base);
                    com.velvovik.adapters.exchange.rendering.models.internal.b_2 event2 = (com.velvovik.adapters.exchange.rendering.models.internal.b_2) payloadD;
                    String twoPartUrl = event2.b;
                    twoPartWebView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    // The inner web view is wired to the two-part view as its parent and listener
                    // and initialised before being stored back on the two-part view.
                    com.velvovik.adapters.exchange.rendering.views.webview.g_2 internalWebView2 = new com.velvovik.adapters.exchange.rendering.views.webview.g_2(twoPartWebView.c);
                    internalWebView2.o = false;
                    internalWebView2.j_3 = twoPartWebView;
                    internalWebView2.h = twoPartWebView;
                    internalWebView2.c();
                    twoPartWebView.j_3 = internalWebView2;
                    (twoPartWebView.j_3).setJSName("twopart");
                    // The script comes from a helper given the inner view's context and is
                    // injected before the expand URL is loaded, so it is present for that page.
                    String twoPartScript = (String) com.velvovik.adapters.exchange.rendering.sdk.b_2.i(twoPartWebView.j_3.getContext()).c;

                    twoPartWebView.j_3.a(twoPartWebView.j_3, twoPartScript);
                    ((twoPartWebView.j_3)).loadUrl(twoPartUrl);
                    twoPartWebView.setWebViewDelegate(mHTMLCreative2);
                    twoPartWebView.setCreative(mHTMLCreative2);
                    // Both creative fields now point at the new view, so later expand events on
                    // this creative read it as the current MRAID web view.
                    mHTMLCreative2.i = twoPartWebView;
                    mHTMLCreative2.l = twoPartWebView;
                    base.getMraidListener().a();
                    // The event is handled exactly like a one-part expand, but on the new view: an
                    // empty argument runs the action against the base view and a non-empty one is
                    // stored on the two-part view.
                    if (TextUtils.isEmpty(event2.b)) {
                        ((JsExchangeBridge) payloadG).performAction(base, false, event2, new ExpandCallback(false, base));
                    } else {
                        twoPartWebView.getMraidWebView().setMraidEvent(event2);
                    }
                }
                break;
            }
            case 7:
                SettableResult future = (SettableResult) payloadF;
                UUID workId = (UUID) payloadC;
                String workIdString = workId.toString();
                r_2 androidLogger = r_2.d();
                String tag = ProgressUpdater.TAG;
                androidLogger.b(tag, "Updating progress for " + workId + " (" + (androidx.work.i) payloadD + ")");
                ProgressUpdater worker = (ProgressUpdater) payloadG;
                WorkDatabase iRoomWorkDatabase = worker.workDatabase;
                // The outer transaction covers the spec lookup, the progress insert and the
                // completion of the future, so a failure anywhere rolls back the insert.
                iRoomWorkDatabase.beginTransaction();
                try {
                    WorkSpecRecord workSpec = iRoomWorkDatabase.n().h(workIdString);
                    // A missing work spec means the work has already finished; the throw goes to
                    // the catch below, which fails the future rather than leaving it pending.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only while the spec's state is 2; other states log a
                    // warning, and the future still completes with null.
                    if (workSpec.state == 2) {
                        ProgressRecord progress = new ProgressRecord(workIdString, (androidx.work.i) payloadD);
                        DatabaseAccessor accessor = iRoomWorkDatabase.m();
                        TransactionalDatabase workDatabase = (WorkDatabase_Impl) accessor.database;
                        // The inner begin and end run inside the outer transaction, so the insert
                        // is committed only if the outer transaction is marked successful.
                        workDatabase.checkTransactionAllowed();
                        workDatabase.beginTransaction();
                        try {
                            ((EntityInserter) accessor.inserter).insert(progress);
                            workDatabase.setTransactionSuccessful();
                        } finally {
                            workDatabase.endTransaction();
                        }
                    } else {
                        r_2 warningLogger = r_2.d();
                        StringBuilder message = new StringBuilder("Ignoring setProgressAsync(...). WorkSpec (");
                        message.append(workIdString);
                        message.append(") is not in a RUNNING state.");
                        warningLogger.g(tag, message.toString());
                    }
                    // The future completes before the transaction is marked successful and ended,
                    // so a waiter may resume while the commit is still pending.
                    future.set(null);
                    iRoomWorkDatabase.setTransactionSuccessful();
                } catch (Throwable node) {
                    try {
                        Throwable[] causes = {node};
                        r_2 d = r_2.d();
                        String tag2 = ProgressUpdater.TAG;

                        d.c(tag2, "Error updating Worker progress", causes);
                        future.setException(node);
                    } catch (Throwable rethrown) {
                        iRoomWorkDatabase.endTransaction();
                        throw rethrown;
                    }
                }
                // Reached after success or a reported error, so the outer transaction is ended
                // once on either path.
                iRoomWorkDatabase.endTransaction();
                break;
            default:
                // Any task type without its own case lands here, so its payloads must match the
                // menu layout: entry, item, controller, popup holder.
                MenuEntry entry = (MenuEntry) payloadC;
                if (entry != null) {
                    // The popup's suppress flag is raised only while the entry's menu closes, so
                    // the popup can tell this close apart from an ordinary one.
                    ValueHolder popupHolder = (ValueHolder) payloadG;
                    ((MenuPopup) popupHolder.value).suppressClose = true;
                    entry.menu.close(false);
                    ((MenuPopup) popupHolder.value).suppressClose = false;
                }
                MenuItemEntry item = (MenuItemEntry) payloadD;
                // The item's action runs only for an enabled item with a submenu; otherwise the
                // menu is still closed but nothing opens.
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((MenuController) payloadF).performItemAction(item, null, 4);
                }
                break;
        }
    }

}
