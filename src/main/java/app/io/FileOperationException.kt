/*
 * Builds I/O exception messages from files and reasons. The file-based constructor joins the
 * source, an optional target after an arrow and an optional reason after a colon, while another
 * constructor appends a status code.
 */
package app.io

import java.io.File
import java.io.IOException

public open class FileOperationException : IOException {

    public constructor(file: File, target: File?, reason: String?) : super(buildMessage(file, target, reason))

    public constructor(message: String?, cause: IOException?, dummy: Int) : super("$message, status code: $dummy", cause)

    public constructor() : super()

    public constructor(message: String?) : super(message)

    public constructor(cause: Throwable?) : super(cause)

    private companion object {

        // For example, a.txt, null and "denied" give "a.txt: denied".
        fun buildMessage(source: File, target: File?, reason: String?): String {
            return buildString {
                append(source.toString())
                if (target != null) {
                    append(" -> ").append(target)
                }
                if (reason != null) {
                    append(": ").append(reason)
                }
            }
        }
    }
}
