/*
 * Holds the platform, brand, model, system name and system version as required non-null strings in
 * a mutable UTSObject record.
 */
package uts.sdk.modules.xviewDevice

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class XviewPlatformInfo(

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

) : UTSObject()
