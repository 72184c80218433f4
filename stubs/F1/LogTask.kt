// Stands in for the CAS.AI SDK's task that pushes the debug-log flag to the adapters (minified
// F1.LogTask); no adapter here takes the flag.
package F1

class LogTask(private val kind: Int) : Runnable {
    override fun run() {}
}
