package uts.sdk.modules.xviewDevice

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 原生系统级 ID 识别结果，统一下来源枚举值
open class OsIdPair (
	@JsonNotNull open var osId : String,
    // 原生系统级 ID 来源类型：androidId / idfv / odid / uuid / fingerprint / none。
	@JsonNotNull open var osType : String,
) : UTSObject()
