package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.Backend

/** The stand-in servers (REST backend, MQTT broker, robots), started once per JVM, the app's settings pointed at them. */
object StandIns {
    val backend: Backend by lazy { Backend.shared() }

    /** Starts the stand-ins (idempotent); call before the app touches ApiClient. */
    fun start(): Backend = backend
}

/** Runs the main looper until [condition] holds, for at most [timeoutMs]; fails otherwise. */
fun waitUntil(timeoutMs: Long = 10_000, message: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $message")
        Thread.sleep(20)
    }
}
