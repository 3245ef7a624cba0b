/*
 * Tests how DeviceBridge picks a unique id, how it treats placeholder ids, how it carries a UUID
 * over from an older preferences file, how it encodes and caches the Widevine id, and what device
 * type it gives a 600dp-wide screen. Each test sets device state through Settings.Secure,
 * DeviceIdentifier.setDeviceIds or the DrmHardware shadow. resetDevice runs before every test and
 * also clears DeviceBridge's static widevineCache, so an id cached in one test cannot leak into
 * the next.
 */
package com.lorroria.device

import android.content.Context
import android.media.MediaDrm
import android.provider.Settings
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DeviceBridgeTest {
  private val app get() = RuntimeEnvironment.getApplication()

  private fun setAndroidId(value: String?) =
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, value)

  @Before
  fun resetDevice() {
    DeviceIdentifier.setDeviceIds("", "")
    // The field is private and is set by reflection, so renaming widevineCache in DeviceBridge
    // makes every test fail here.
    ReflectionHelpers.setStaticField(DeviceBridge::class.java, "widevineCache", null)
  }

  @Test
  fun uniqueIdPrefersOaidThenAndroidIdThenWidevineThenUuid() {
    fun unique() = DeviceBridge.getInfo().let { it.deviceUniqueId to it.deviceUniqueIdSource }
    setAndroidId("a1b2c3d4e5f60789")
    DeviceIdentifier.setDeviceIds("OAID-1", "wv-1")
    assertEquals("OAID-1" to "oaid", unique())
    // Each later step removes the source that won the step before, which walks down the priority
    // order.
    DeviceIdentifier.setDeviceIds("", "wv-1")
    assertEquals("a1b2c3d4e5f60789" to "androidId", unique())
    setAndroidId(null)
    assertEquals("wv-1" to "widevineId", unique())
    // This clears OAID and Widevine, and the Android ID is still null from the step above, so only
    // the UUID is left.
    resetDevice()
    val info = DeviceBridge.getInfo()
    assertEquals(info.uuid to "uuid", info.deviceUniqueId to info.deviceUniqueIdSource)
  }

  @Test
  fun placeholderIdsCountAsAbsent() {
    setAndroidId("9774d56d682e549c")
    assertEquals("", DeviceBridge.getAndroidID())
    // The list covers padding, case and forms made of zeros; the placeholder is passed as the
    // message so that a failure names it.
    for (placeholder in listOf(" Unknown ", "NULL", "00000000-0000-0000", "00:00:00")) {
      DeviceIdentifier.setDeviceIds(placeholder, "")
      assertEquals(placeholder, "", DeviceBridge.getOAID())
    }
    // Surrounding spaces are trimmed, but the case is kept.
    DeviceIdentifier.setDeviceIds("  AbC-123 ", "")
    assertEquals("AbC-123", DeviceBridge.getOAID())
  }

  @Test
  fun legacyUuidIsReturnedAndCopiedForward() {
    // commit() writes synchronously, so getInfo sees the legacy key under its old file and key
    // names.
    app.getSharedPreferences("xview_deviceid_prefs", Context.MODE_PRIVATE).edit()
      .putString("xview_deviceid_uuid", "legacy-uuid").commit()
    assertEquals("legacy-uuid", DeviceBridge.getInfo().uuid)
    assertEquals("legacy-uuid",
      app.getSharedPreferences("xview_device_prefs", Context.MODE_PRIVATE).getString("xview_device_uuid", ""))
  }

  @Test
  @Config(shadows = [DrmHardware::class])
  fun widevineIdIsLowercaseHexAndOnlyANonEmptyOneIsCached() {
    // Bytes that are all zero read as no id and must not be cached.
    DrmHardware.deviceUniqueId = byteArrayOf(0, 0)
    assertEquals("", DeviceBridge.getWidevineID())
    // Each byte becomes two lowercase hex digits: 0x0A gives 0a, -1 gives ff and 0x7F gives 7f.
    DrmHardware.deviceUniqueId = byteArrayOf(0x0A, -1, 0x7F)
    assertEquals("0aff7f", DeviceBridge.getWidevineID())
    // The first non-empty id stays cached, so these new bytes are never read.
    DrmHardware.deviceUniqueId = byteArrayOf(0x11)
    assertEquals("0aff7f", DeviceBridge.getWidevineID())
  }

  @Test
  @Config(qualifiers = "sw600dp")
  fun smallestWidthOf600dpIsAPad() {
    assertEquals("pad", DeviceBridge.getInfo().deviceType)
  }

  // Plays the DRM hardware behind MediaDrm.
  @Implements(MediaDrm::class)
  class DrmHardware {
    companion object {
      /**
       * Shared by every shadow instance; each test sets it before it calls getWidevineID.
       */
      var deviceUniqueId = ByteArray(0)
    }

    @Implementation
    protected fun __constructor__(uuid: UUID) {
    }

    /**
     * Returns the same bytes whatever property name is asked for.
     */
    @Implementation
    protected fun getPropertyByteArray(name: String): ByteArray = deviceUniqueId

    @Implementation
    protected fun release() {
    }
  }
}
