/*
 * Collects device identifiers and display facts and packs them into one DeviceNativeInfo record.
 * getInfo drives the flow: it calls register first, then reads the Android ID, an OAID from a
 * helper class loaded by name at runtime, a Widevine-derived ID and a UUID kept in shared
 * preferences, and picks one as the unique ID by a fixed priority. Each identifier reader turns
 * exceptions and placeholder values into an empty string instead of throwing. The first non-empty
 * Widevine ID is kept in the object and reused for later calls.
 */
package com.lorroria.device

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import io.dcloud.uts.UTSAndroid
import java.util.Locale
import java.util.UUID

object DeviceBridge {
  private const val PREFS_NAME = "xview_device_prefs"
  private const val UUID_KEY = "xview_device_uuid"
  private const val LEGACY_PREFS_NAME = "xview_deviceid_prefs"
  private const val LEGACY_UUID_KEY = "xview_deviceid_uuid"

  // Widevine DRM scheme UUID
  private val widevineUuid = UUID(-1301668207276963122L, -6645017420763422227L)
  /**
   * Stays null while every Widevine attempt has come back empty, so later calls try again.
   */
  private var widevineCache: String? = null

  @JvmStatic
  fun register() {
    val app = application() ?: return
    callDeviceIdentifier("register", arrayOf(Application::class.java), arrayOf(app))
  }

  @JvmStatic
  fun getInfo(): DeviceNativeInfo {
    // Called on every getInfo call before getOAID; with no Application available it returns
    // without calling the helper.
    register()
    val androidId = getAndroidID()
    val oaid = getOAID()
    val widevineId = getWidevineID()
    val uuid = getPersistentUUID()
    // Example: an empty OAID plus a non-empty Android ID gives the pair (androidId value,
    // "androidId"), whatever the Widevine ID and UUID hold.
    val uniqueIdResult = chooseUniqueId(oaid, androidId, widevineId, uuid)
    val context = appContext()
    val metrics = context?.resources?.displayMetrics

    return DeviceNativeInfo(
      platform = "Android",
      brand = safeString(Build.BRAND),
      model = safeString(Build.MODEL),
      systemName = "Android",
      systemVersion = safeString(Build.VERSION.RELEASE),
      deviceId = uuid,
      deviceType = resolveDeviceType(context),
      deviceOrientation = resolveDeviceOrientation(context),
      devicePixelRatio = (metrics?.density ?: 0f).toDouble(),
      osName = "android",
      osVersion = safeString(Build.VERSION.RELEASE),
      screenWidth = metrics?.widthPixels ?: 0,
      screenHeight = metrics?.heightPixels ?: 0,
      statusBarHeight = resolveStatusBarHeight(context),
      uniPlatform = "app",
      deviceUniqueId = uniqueIdResult.first,
      deviceUniqueIdSource = uniqueIdResult.second,
      androidId = androidId,
      idfv = "",
      odid = "",
      uuid = uuid
    )
  }

  @JvmStatic
  fun getAndroidID(): String {
    val context = appContext() ?: return ""
    val value = try {
      Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    } catch (_: Throwable) {
      ""
    }
    // A null from Settings, a thrown exception and a placeholder value all end up as an empty
    // string here.
    return sanitizeAndroidId(value)
  }

  @JvmStatic
  fun getOAID(): String {
    val context = appContext() ?: return ""
    return sanitizeIdentifier(
      callDeviceIdentifier("getOAID", arrayOf(Context::class.java), arrayOf(context))
    )
  }

  @JvmStatic
  fun getWidevineID(): String {
    // A cached empty string is skipped, so only a real value short-circuits the MediaDrm query.
    widevineCache?.takeIf { it.isNotEmpty() }?.let { return it }

    var value = ""
    try {
      val mediaDrm = MediaDrm(widevineUuid)
      value = try {
        val bytes = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        // Each byte becomes two lowercase hex digits; for example, byte -1 gives "ff", so n bytes
        // give 2n characters.
        bytes.joinToString(separator = "") { "%02x".format(Locale.US, it) }
      } finally {
        // The finally block releases the MediaDrm even when the property read throws; that
        // exception is then caught below and the value becomes empty.
        closeMediaDrm(mediaDrm)
      }
    } catch (_: Throwable) {
      value = ""
    }

    value = sanitizeIdentifier(value)
    if (value.isNotEmpty()) {
      widevineCache = value
      return value
    }

    // This runs only when MediaDrm gives nothing usable; the helper's no-argument method is tried
    // next.
    val fallback = sanitizeIdentifier(
      callDeviceIdentifier("getWidevineID", emptyArray(), emptyArray())
    )
    if (fallback.isNotEmpty()) {
      widevineCache = fallback
    }
    return fallback
  }

  private fun callDeviceIdentifier(
    methodName: String,
    parameterTypes: Array<Class<*>>,
    args: Array<Any?>
  ): String {
    // A missing class, a missing method, an exception inside the method and a null result all give
    // an empty string.
    return try {
      val clazz = Class.forName("com.github.gzuliyujiang.oaid.DeviceIdentifier")
      val method = clazz.getMethod(methodName, *parameterTypes)
      val result = method.invoke(null, *args)
      result?.toString() ?: ""
    } catch (_: Throwable) {
      ""
    }
  }

  private fun appContext(): Context? {
    return UTSAndroid.getAppContext()
  }

  private fun application(): Application? {
    val context = appContext() ?: return null
    return when (context) {
      is Application -> context
      else -> context.applicationContext as? Application
    }
  }

  private fun resolveDeviceType(context: Context?): String {
    // A null context gives width 0, and so "phone"; 599dp is "phone" and 600dp is "pad".
    val smallestWidth = context?.resources?.configuration?.smallestScreenWidthDp ?: 0
    return if (smallestWidth >= 600) "pad" else "phone"
  }

  private fun resolveDeviceOrientation(context: Context?): String {
    // Any value other than landscape, including a null context, reports "portrait".
    return when (context?.resources?.configuration?.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> "landscape"
      else -> "portrait"
    }
  }

  private fun resolveStatusBarHeight(context: Context?): Int {
    if (context == null) return 0
    return try {
      // getIdentifier returns 0 when the platform dimen is not found, and that gives a height of
      // 0.
      val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
      if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    } catch (_: Throwable) {
      0
    }
  }

  private fun getPersistentUUID(): String {
    // With no context, each call makes a new random UUID and saves nothing, so the value changes
    // from call to call.
    val context = appContext() ?: return generateUUID()
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    var uuid = prefs.getString(UUID_KEY, "") ?: ""
    if (uuid.isNotEmpty()) return uuid

    // A legacy value is copied into the current store so later reads find it on the first lookup;
    // the legacy entry is left in place.
    val legacy = context.getSharedPreferences(LEGACY_PREFS_NAME, Context.MODE_PRIVATE)
    val legacyUuid = legacy.getString(LEGACY_UUID_KEY, "") ?: ""
    if (legacyUuid.isNotEmpty()) {
      prefs.edit().putString(UUID_KEY, legacyUuid).apply()
      return legacyUuid
    }

    uuid = generateUUID()
    prefs.edit().putString(UUID_KEY, uuid).apply()
    return uuid
  }

  private fun generateUUID(): String = UUID.randomUUID().toString()

  private fun chooseUniqueId(
    oaid: String,
    androidId: String,
    widevineId: String,
    uuid: String
  ): Pair<String, String> {
    // The first non-empty value in the order OAID, Android ID, Widevine ID, UUID wins.
    return when {
      oaid.isNotEmpty() -> oaid to "oaid"
      androidId.isNotEmpty() -> androidId to "androidId"
      widevineId.isNotEmpty() -> widevineId to "widevineId"
      uuid.isNotEmpty() -> uuid to "uuid"
      else -> "" to "none"
    }
  }

  private fun sanitizeAndroidId(value: String?): String {
    val safe = sanitizeIdentifier(value)
    // This Android ID value is shared by many devices and is not unique
    return if (safe == "9774d56d682e549c") "" else safe
  }

  private fun sanitizeIdentifier(value: String?): String {
    val trimmed = safeString(value).trim()
    if (trimmed.isEmpty()) return ""
    val normalized = trimmed.lowercase(Locale.US)
    // The check ignores case for "unknown" and "null" and rejects strings made only of zeros,
    // colons and dashes, such as "00:00:00". Any other value is returned trimmed but keeps its
    // original casing.
    if (
      normalized == "unknown" ||
      normalized == "null" ||
      normalized.all { it == '0' || it == ':' || it == '-' }
    ) {
      return ""
    }
    return trimmed
  }

  private fun safeString(value: String?): String = value ?: ""

  private fun closeMediaDrm(mediaDrm: MediaDrm) {
    // release is deprecated on newer API levels, so the annotation silences that warning.
    @Suppress("DEPRECATION")
    mediaDrm.release()
  }
}
