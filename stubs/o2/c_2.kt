// Stands in for the CAS.AI SDK's public full-screen show callback (minified o2.c_2).
package o2

interface c_2 {
    fun d(message: String)
    fun e(ad: e_2)
    fun f()
    fun h(ad: e_2)
    fun onClosed()
    fun onComplete()
}
