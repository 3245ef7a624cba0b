/*
 * Holds one snapshot of device, screen and identifier values as read-only properties, with
 * value-based equality, copy and toString generated by the data class.
 */
package com.lorroria.device

/**
 * Every field is non-null and has no default, so callers must supply all twenty-one values; the
 * generated toString prints each one, identifiers included.
 */
data class DeviceNativeInfo(
    val platform: String,
    val brand: String,
    val model: String,
    val systemName: String,
    val systemVersion: String,
    val deviceId: String,
    val deviceType: String,
    val deviceOrientation: String,
    val devicePixelRatio: Double,
    val osName: String,
    val osVersion: String,
    val screenWidth: Int,
    val screenHeight: Int,
    val statusBarHeight: Int,
    val uniPlatform: String,
    val deviceUniqueId: String,
    val deviceUniqueIdSource: String,
    val androidId: String,
    val idfv: String,
    val odid: String,
    val uuid: String,
)
