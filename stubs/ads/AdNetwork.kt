// Stands in for the app's missing ad network choice (ads.AdNetwork / P6.AdNetwork), with the
// values its callers name.
package ads

enum class AdNetwork { ADMOB, IRONSOURCE, CAS_AI }
