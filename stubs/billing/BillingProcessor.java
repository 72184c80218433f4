// Stand-in for the app's billing wrapper over Play Billing (billing.BillingProcessor), which no
// registry serves. It answers "nothing purchased": no product is owned, a purchase cannot be made
// (billing unavailable), and checking the purchases finds none.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {

    /** Play Billing's BillingResponseCode.BILLING_UNAVAILABLE. */
    public static final int BILLING_UNAVAILABLE = 3;

    /** The products of one type ("inapp" or "subs") that the user owns: none here. */
    public static class OwnedProducts {
        public boolean isPurchased(String productId) {
            return false;
        }
    }

    private final BillingListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OwnedProducts purchases = new OwnedProducts();
    private final OwnedProducts subscriptions = new OwnedProducts();
    private boolean ready;

    /** Connects, then tells the listener that billing is ready, as the wrapper does. */
    public BillingProcessor(Activity activity, BillingListener listener) {
        this.listener = listener;
        handler.post(() -> {
            ready = true;
            listener.onBillingInitialized();
        });
    }

    public OwnedProducts getPurchases() {
        return purchases;
    }

    public OwnedProducts getSubscriptions() {
        return subscriptions;
    }

    public boolean isReady() {
        return ready;
    }

    public void purchase(Activity activity, String productId, String type) {
        handler.post(() -> listener.onBillingError(BILLING_UNAVAILABLE, null));
    }

    public void checkPurchases(List<String> productIds, String type, PurchasesListener purchasesListener) {
        handler.post(() -> purchasesListener.process(Status.RESULT_SUCCESS, new ArrayList<>()));
    }

    public void release() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
