// The ad network the app uses (ads.AdNetwork, also named P6.AdNetwork), with the values its
// callers name.
package ads

enum class AdNetwork { ADMOB, IRONSOURCE, CAS_AI }
