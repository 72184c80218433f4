package app.io

import java.io.ByteArrayOutputStream

// Gives direct access to the internal buffer without copying it
class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * Returns the live backing array, which can be longer than size(); only the first size() bytes
     * hold written data.
     */
    val buffer: ByteArray get() = buf
}
