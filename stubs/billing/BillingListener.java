// Stand-in for the app's billing wrapper (billing.BillingProcessor and its listeners), which no
// registry serves: told by BillingProcessor when billing is ready, a product bought, or an error.
package billing;

public interface BillingListener {
    void onProductPurchased(String productId);

    void onBillingError(int errorCode, Throwable error);

    void onBillingInitialized();
}
