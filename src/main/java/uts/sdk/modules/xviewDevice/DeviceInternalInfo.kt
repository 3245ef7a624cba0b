package uts.sdk.modules.xviewDevice

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 内部使用的平台原始信息，不直接暴露给 UTS 调用方。
open class DeviceInternalInfo (
    // 原生侧识别出的平台名称，例如 Android、iOS、HarmonyOS。
    @JsonNotNull open var platform: String,
    // 设备品牌。
    @JsonNotNull open var brand: String,
    // 设备型号。
    @JsonNotNull open var model: String,
    // 操作系统名称。
    @JsonNotNull open var systemName: String,
    // 操作系统版本。
    @JsonNotNull open var systemVersion: String,
    // 设备标识。
    @JsonNotNull open var deviceId: String,
    // 设备类型。
    @JsonNotNull open var deviceType: String,
    // 当前设备方向。
    @JsonNotNull open var deviceOrientation: String,
    // 物理像素和设备独立像素的比例。
    @JsonNotNull open var devicePixelRatio: Number,
    // 操作系统类型。
    @JsonNotNull open var osName: String,
    // 操作系统版本。
    @JsonNotNull open var osVersion: String,
    // 屏幕宽度。
    @JsonNotNull open var screenWidth: Number,
    // 屏幕高度。
    @JsonNotNull open var screenHeight: Number,
    // 状态栏高度。
    @JsonNotNull open var statusBarHeight: Number,
    // 当前运行的 uni 平台标识。
    @JsonNotNull open var uniPlatform: String,
    // 跨端设备唯一标识。
    @JsonNotNull open var id: String,
    // 设备唯一 ID 的来源类型。
    @JsonNotNull open var idType: String,
    // Android 的 androidId。
    @JsonNotNull open var androidId: String,
    // iOS 的 identifierForVendor。
    @JsonNotNull open var idfv: String,
    // HarmonyOS 的 ODID。
    @JsonNotNull open var odid: String,
    // 统一 UUID 兜底标识。
    @JsonNotNull open var uuid: String,
) : UTSObject()
