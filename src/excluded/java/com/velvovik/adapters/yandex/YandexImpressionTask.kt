/*
 * Sends a notice request for one url on whichever thread runs it; the Yandex adapters run it on
 * the io executor.
 */
package com.velvovik.adapters.yandex

import com.inmobi.media.f1_2
import java.net.HttpURLConnection
import java.net.URL

class YandexImpressionTask(
    private val url: String,
    private val mode: Int
) : Runnable {

    override fun run() {
        // Mode 0 sends a request to the notice url
        if (mode == 0) {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(url).openConnection() as HttpURLConnection
                connection.setRequestProperty("x-openrtb-version", "2.5")
                connection.connect()
                // Reading responseCode makes the request go out and complete. Failures are only
                // printed, and the connection is closed in finally.
                connection.responseCode
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
        } else {
            f1_2.b(url)
        }
    }
}
