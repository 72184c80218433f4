// Stands in for Google Mobile Ads' RewardItem (no member is read).
package com.google.android.gms.ads.rewarded

/**
 * Lacks the SDK's getAmount and getType.
 */
interface RewardItem
