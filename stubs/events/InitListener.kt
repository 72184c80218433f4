// Stands in for the CAS.AI SDK's initialization listener interface.
package events

import g5.InitError

interface InitListener {
    fun onInitialized(error: InitError)
}
