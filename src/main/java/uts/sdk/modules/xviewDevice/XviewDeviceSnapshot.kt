/*
 * Gathers platform, device and unique-id properties into one flat, mutable UTSObject record with
 * no nested objects.
 */
package uts.sdk.modules.xviewDevice

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Its nineteen fields are those of XviewPlatformInfo, XviewDeviceInfo and XviewUniqueIdInfo
 * together, with the same names and types; nothing shown links the classes, so a field added to
 * one of them does not appear here by itself.
 */
open class XviewDeviceSnapshot(

  @JsonNotNull
  var platform: String,

  @JsonNotNull
  var brand: String,

  @JsonNotNull
  var model: String,

  @JsonNotNull
  var systemName: String,

  @JsonNotNull
  var systemVersion: String,

  @JsonNotNull
  var deviceId: String,

  @JsonNotNull
  var deviceType: String,

  @JsonNotNull
  var deviceOrientation: String,

  @JsonNotNull
  var devicePixelRatio: Number,

  @JsonNotNull
  var osName: String,

  @JsonNotNull
  var osVersion: String,

  @JsonNotNull
  var screenWidth: Number,

  @JsonNotNull
  var screenHeight: Number,

  @JsonNotNull
  var statusBarHeight: Number,

  @JsonNotNull
  var uniPlatform: String,

  @JsonNotNull
  var id: String,

  @JsonNotNull
  var idType: String,

  @JsonNotNull
  var osId: String,

  @JsonNotNull
  var osType: String,

) : UTSObject()
