package uts.sdk.modules.xviewDevice

import android.os.Looper
import android.provider.Settings
import io.dcloud.uts.UTSCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.random.Random

/**
 * The start: plays the app's script runtime, with Robolectric as the Android device, and calls
 * every exported function. Run with `mvn -q test -Dtest=HostExample`; the normal test run leaves
 * it out.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
  private var delivered = 0

  private fun show(name: String, result: Any?) {
    val fields = result!!.javaClass.declaredFields.joinToString(", ") {
      it.isAccessible = true
      "${it.name}=${it.get(result)}"
    }
    println("$name: $fields")
  }

  private fun callback(name: String) = object : UTSCallback() {
    override fun invoke(vararg args: Any?) {
      show("$name (main thread: ${Looper.myLooper() == Looper.getMainLooper()})", args[0])
      delivered++
    }
  }

  @Test
  fun run() {
    // A device gets a random 64-bit Android ID on its first boot; Robolectric's has none.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
      Settings.Secure.ANDROID_ID, java.lang.Long.toHexString(Random.nextLong()))

    show("getDeviceIdSyncByJs", getDeviceIdSyncByJs())
    show("getPlatformInfoSyncByJs", getPlatformInfoSyncByJs())
    show("getDeviceInfoSyncByJs", getDeviceInfoSyncByJs())
    getDeviceIdByJs(callback("getDeviceIdByJs"))
    getPlatformInfoByJs(callback("getPlatformInfoByJs"))
    getDeviceInfoByJs(callback("getDeviceInfoByJs"))

    val deadline = System.currentTimeMillis() + 10_000
    while (delivered < 3 && System.currentTimeMillis() < deadline) {
      Thread.sleep(10)
      shadowOf(Looper.getMainLooper()).idle()
    }
    check(delivered == 3) { "only $delivered of 3 async results arrived" }
  }
}
