// Stands in for the CAS.AI SDK's manager builder (minified com.velvovik.internal.impl.g_2), with
// the fields Renritec sets and the recovered core reads.
package com.velvovik.internal.impl

import com.velvovik.internal.services.k_2
import events.InitListener
import o2.ConsentConfig

class g_2 {
    @JvmField var a: k_2.ContextHolder? = null
    @JvmField var b: InitListener? = null
    @JvmField var c: String = ""
    @JvmField var d: Int = 0
    @JvmField var f: ConsentConfig? = null
}
