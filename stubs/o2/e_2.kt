// Stands in for the CAS.AI SDK's public shown-ad info (minified o2.e_2).
package o2

interface e_2 {
    fun getNetwork(): String
}
