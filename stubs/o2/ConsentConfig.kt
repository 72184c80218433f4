// Stands in for the CAS.AI SDK's public consent flow option (minified o2.ConsentConfig).
package o2

class ConsentConfig(@JvmField val isEnabled: Boolean) {
    @JvmField
    var listener: Any? = null
}
