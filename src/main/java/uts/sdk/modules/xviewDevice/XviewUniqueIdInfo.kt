/*
 * Pairs an id with its idType and an osId with its osType; all four are required non-null strings.
 */
package uts.sdk.modules.xviewDevice

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class XviewUniqueIdInfo(

  @JsonNotNull
  var id: String,

  @JsonNotNull
  var idType: String,

  @JsonNotNull
  var osId: String,

  @JsonNotNull
  var osType: String,

) : UTSObject()
