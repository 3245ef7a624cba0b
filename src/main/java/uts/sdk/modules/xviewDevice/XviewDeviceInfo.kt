/*
 * Holds a device's identity, orientation, OS and screen metrics as one mutable UTSObject record.
 */
package uts.sdk.modules.xviewDevice

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class XviewDeviceInfo(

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

) : UTSObject()
