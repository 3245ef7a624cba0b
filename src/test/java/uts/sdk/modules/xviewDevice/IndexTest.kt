/*
 * Tests the module's top-level functions. The sync getters read ids from Settings.Secure, platform
 * data from ShadowBuild and screen data from config qualifiers, and the async ByJs variant must
 * deliver its result on the main thread. Another test runs resolveOsId through each platform rule.
 * The async test drains the main looper until its results arrive or ten seconds pass.
 */
package uts.sdk.modules.xviewDevice

import android.os.Looper
import android.provider.Settings
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class IndexTest {
  @Test
  fun uniqueIdComesFromTheAndroidId() {
    Settings.Secure.putString(
      RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789"
    )
    val info = getDeviceIdSync()
    // With an Android ID set, both the unique id and the OS id come from it.
    assertEquals(listOf("a1b2c3d4e5f60789", "androidId", "a1b2c3d4e5f60789", "androidId"),
      listOf(info.id, info.idType, info.osId, info.osType))
  }

  @Test
  fun platformInfoComesFromBuild() {
    ShadowBuild.setBrand("Acme")
    ShadowBuild.setModel("Rocket 7")
    val info = getPlatformInfoSync()
    assertEquals(listOf("Android", "Acme", "Rocket 7", "Android"),
      listOf(info.platform, info.brand, info.model, info.systemName))
  }

  @Test
  @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
  fun deviceInfoComesFromTheConfigurationAndKeepsItsId() {
    val info = getDeviceInfoSync()
    // w640dp at xhdpi, a density of 2.0, gives 640 × 2 = 1280 px, and h360dp gives 720 px; the
    // smallest width of 360dp keeps the device type at phone.
    assertEquals(listOf<Any>(1280, 720, 2.0, "landscape", "phone"),
      listOf(info.screenWidth, info.screenHeight, info.devicePixelRatio, info.deviceOrientation, info.deviceType))
    assertTrue(info.deviceId.isNotEmpty())
    // A second call must return the same deviceId.
    assertEquals(info.deviceId, getDeviceInfoSync().deviceId)
  }

  @Test
  fun byJsDeliversOnTheMainThreadAndReusesItsWrapper() {
    val expected = getDeviceIdSync().id
    val results = mutableListOf<Any?>()
    val callback = object : UTSCallback() {
      override fun invoke(vararg args: Any?) {
        assertSame(Looper.getMainLooper(), Looper.myLooper())
        results.add(args[0])
      }
    }
    getDeviceIdByJs(callback)
    // After the first call fnJS holds a wrapper, and the second call must reuse that same object.
    val wrapper = callback.fnJS
    getDeviceIdByJs(callback)
    assertSame(wrapper, callback.fnJS)
    val deadline = System.currentTimeMillis() + 10_000
    // Sleeping lets the work run, and idle() runs whatever has been posted to the main looper.
    while (results.size < 2 && System.currentTimeMillis() < deadline) {
      Thread.sleep(10)
      shadowOf(Looper.getMainLooper()).idle()
    }
    assertEquals(2, results.size)
    assertTrue(results.all { it is XviewUniqueIdInfo && it.id == expected })
  }

  @Test
  fun osIdFollowsEachPlatformsRule() {
    // Only platform, idfv, odid and uuid vary; idfv is set only for iOS and odid only for
    // HarmonyOS.
    fun pair(platform: String, uuid: String = "u-1") = resolveOsId(DeviceInternalInfo(
      platform = platform, brand = "", model = "", systemName = "", systemVersion = "", deviceId = "",
      deviceType = "", deviceOrientation = "", devicePixelRatio = 1, osName = "", osVersion = "",
      screenWidth = 0, screenHeight = 0, statusBarHeight = 0, uniPlatform = "", id = "", idType = "",
      androidId = "", idfv = if (platform == "iOS") "v-1" else "", odid = if (platform == "HarmonyOS") "o-1" else "",
      uuid = uuid,
    )).let { it.osId to it.osType }
    assertEquals("v-1" to "idfv", pair("iOS"))
    assertEquals("o-1" to "odid", pair("HarmonyOS"))
    assertEquals("u-1" to "uuid", pair("Android"))
    // Web and MP-WEIXIN still use the uuid, but they label it fingerprint.
    assertEquals("u-1" to "fingerprint", pair("Web"))
    assertEquals("u-1" to "fingerprint", pair("MP-WEIXIN"))
    // The match on Android ignores case.
    assertEquals("u-1" to "uuid", pair("android"))
    // With an empty uuid, any platform other than iOS or HarmonyOS gets an empty id of type none.
    assertEquals("" to "none", pair("Web", uuid = ""))
    assertEquals("" to "none", pair("Linux", uuid = ""))
  }
}
