// Stands in for the CAS.AI SDK's initialization result (minified g5.InitError / g5.f_2): `c` is
// the error text, null on success.
package g5

import o2.MediationManager

class InitError(@JvmField val code: Int, @JvmField val c: String?, @JvmField val manager: MediationManager)
