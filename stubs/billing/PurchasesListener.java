// Stand-in for the app's billing wrapper (see billing.BillingListener): the answer of
// BillingProcessor.checkPurchases.
package billing;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.api.Status;

import java.util.List;

public interface PurchasesListener {
    void process(Status status, List<Purchase> data);

    void error(Throwable error);
}
