package testsupport

import android.net.ConnectivityManager
import android.os.Looper
import com.robot.appa.network.mqtt.service.MqttService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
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

/** What the system does when a network comes up (or goes): tells every network callback the app registered. */
fun network(up: Boolean) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val net = ShadowNetwork.newInstance(1)
    shadowOf(cm).networkCallbacks.toList().forEach { if (up) it.onAvailable(net) else it.onLost(net) }
    shadowOf(Looper.getMainLooper()).idle()
}

/** What the system does for startService: runs each MqttService intent the app started (here, on this thread). */
fun runStartedServices() {
    val app = RuntimeEnvironment.getApplication()
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: return
        if (intent.component?.className == MqttService::class.java.name)
            Robolectric.buildIntentService(MqttService::class.java, intent).create().get().onHandleIntent(intent)
    }
}
