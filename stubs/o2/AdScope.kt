// Stands in for the CAS.AI SDK's public ad type enum (minified o2.AdScope); the flags follow the
// recovered core (bits 1, 2 and 4 are banner, interstitial and rewarded).
package o2

enum class AdScope(@JvmField val flag: Int) {
    Banner(1), Interstitial(2), Rewarded(4), AppOpen(64);

    fun toFlag(): Int = flag
}
