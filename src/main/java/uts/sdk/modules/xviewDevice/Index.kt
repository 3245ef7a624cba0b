/*
 * Turns the native device record from DeviceBridge into public snapshots and narrower views of
 * them. Data runs DeviceBridge.getInfo, then buildInfoFromNative, which copies the fields into
 * DeviceInternalInfo, then buildPublicInfo, which adds osId and osType from resolveOsId. The pick
 * functions then cut the snapshot into unique-ID, platform and device-environment views. Each view
 * has a sync variant that reads on the caller's thread and a callback variant that reads on the io
 * dispatcher and replies on main. The ByJs wrappers adapt a UTSCallback into a typed lambda stored
 * in its fnJS.
 */
package uts.sdk.modules.xviewDevice

import com.lorroria.device.DeviceBridge
import com.lorroria.device.DeviceNativeInfo
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback

/**
 * A pair is returned on every path, so callers never see null; an empty uuid gives an empty osId
 * with type "none".
 */
fun fallbackOsId(uuid : String) : OsIdPair {
	if (uuid.length > 0) {
		return OsIdPair(osId = uuid, osType = "uuid");
	}
	return OsIdPair(osId = "", osType = "none");
}

/**
 * Follows the same empty-input rule as fallbackOsId, but a non-empty value is labelled
 * "fingerprint"; resolveOsId passes the uuid field here.
 */
fun fallbackFingerprint(fingerprint : String) : OsIdPair {
	if (fingerprint.length > 0) {
		return OsIdPair(osId = fingerprint, osType = "fingerprint");
	}
	return OsIdPair(osId = "", osType = "none");
}

// 优先读取原生 ID，否则降级使用 uuid；浏览器和微信小程序按指纹类型处理。
fun resolveOsId(internal : DeviceInternalInfo) : OsIdPair {
	// Platform checks are exact, case-sensitive string matches, so "android" falls through to the
	// final uuid fallback. For example, platform "Android" with an empty androidId and uuid "abc"
	// yields ("abc", "uuid").
	if (internal.platform == "Android") {
		if (internal.androidId.length > 0) {
			return OsIdPair(osId = internal.androidId, osType = "androidId");
		}
		return fallbackOsId(internal.uuid);
	}
	if (internal.platform == "iOS") {
		if (internal.idfv.length > 0) {
			return OsIdPair(osId = internal.idfv, osType = "idfv");
		}
		return fallbackOsId(internal.uuid);
	}
	if (internal.platform == "HarmonyOS") {
		if (internal.odid.length > 0) {
			return OsIdPair(osId = internal.odid, osType = "odid");
		}
		return fallbackOsId(internal.uuid);
	}
	// These two platforms never report a native ID; their uuid value is reported under the type
	// "fingerprint".
	if (internal.platform == "Web" || internal.platform == "MP-WEIXIN") {
		return fallbackFingerprint(internal.uuid);
	}
	return fallbackOsId(internal.uuid);
}

// 内部统一拼装公开字段。
fun buildPublicInfo(internal : DeviceInternalInfo) : XviewDeviceSnapshot {
	// The id and idType fields come straight from the native side, while osId and osType are
	// worked out here per platform, so the snapshot carries both.
	val pair = resolveOsId(internal);
	return XviewDeviceSnapshot(
		// 平台、品牌、型号等公开字段保持与内部信息一致。
		platform = internal.platform,
		brand = internal.brand,
		model = internal.model,
		systemName = internal.systemName,
		systemVersion = internal.systemVersion,
		deviceId = internal.deviceId,
		deviceType = internal.deviceType,
		deviceOrientation = internal.deviceOrientation,
		devicePixelRatio = internal.devicePixelRatio,
		osName = internal.osName,
		osVersion = internal.osVersion,
		screenWidth = internal.screenWidth,
		screenHeight = internal.screenHeight,
		statusBarHeight = internal.statusBarHeight,
		uniPlatform = internal.uniPlatform,
		id = internal.id,
		idType = internal.idType,
		osId = pair.osId,
		osType = pair.osType,
	);
}

// 从完整快照中提取设备唯一标识相关字段。
fun pickUniqueId(full : XviewDeviceSnapshot) : XviewUniqueIdInfo {
	return XviewUniqueIdInfo(
		id = full.id,
		idType = full.idType,
		osId = full.osId,
		osType = full.osType,
	);
}

// 从完整快照中提取平台基础信息。
fun pickPlatformInfo(full : XviewDeviceSnapshot) : XviewPlatformInfo {
	return XviewPlatformInfo(
		platform = full.platform,
		brand = full.brand,
		model = full.model,
		systemName = full.systemName,
		systemVersion = full.systemVersion,
	);
}

// 从完整快照中提取设备环境信息。
fun pickDeviceInfo(full : XviewDeviceSnapshot) : XviewDeviceInfo {
	return XviewDeviceInfo(
		deviceId = full.deviceId,
		deviceType = full.deviceType,
		deviceOrientation = full.deviceOrientation,
		devicePixelRatio = full.devicePixelRatio,
		osName = full.osName,
		osVersion = full.osVersion,
		screenWidth = full.screenWidth,
		screenHeight = full.screenHeight,
		statusBarHeight = full.statusBarHeight,
		uniPlatform = full.uniPlatform,
	);
}

// 把 App 侧 Bridge 返回的原生对象转成公开的设备信息快照。
fun buildInfoFromNative(nativeInfo : DeviceNativeInfo) : XviewDeviceSnapshot {
	// The native deviceUniqueId and deviceUniqueIdSource become id and idType; androidId, idfv,
	// odid and uuid reach the snapshot only through resolveOsId.
	return buildPublicInfo(
		DeviceInternalInfo(
			platform = nativeInfo.platform,
			brand = nativeInfo.brand,
			model = nativeInfo.model,
			systemName = nativeInfo.systemName,
			systemVersion = nativeInfo.systemVersion,
			deviceId = nativeInfo.deviceId,
			deviceType = nativeInfo.deviceType,
			deviceOrientation = nativeInfo.deviceOrientation,
			devicePixelRatio = nativeInfo.devicePixelRatio,
			osName = nativeInfo.osName,
			osVersion = nativeInfo.osVersion,
			screenWidth = nativeInfo.screenWidth,
			screenHeight = nativeInfo.screenHeight,
			statusBarHeight = nativeInfo.statusBarHeight,
			uniPlatform = nativeInfo.uniPlatform,
			id = nativeInfo.deviceUniqueId,
			idType = nativeInfo.deviceUniqueIdSource,
			androidId = nativeInfo.androidId,
			idfv = nativeInfo.idfv,
			odid = nativeInfo.odid,
			uuid = nativeInfo.uuid,
		)
	);
}

/**
 * Reads the bridge on the calling thread and makes no register call; every sync variant goes
 * through here.
 */
fun getFullInfoSync() : XviewDeviceSnapshot {
	val nativeInfo = DeviceBridge.getInfo();
	return buildInfoFromNative(nativeInfo);
}

// 在 io 线程采集设备信息，再切回主线程回调结果。
fun getFullInfoAsync(callback : (XviewDeviceSnapshot) -> Unit) {
	// Called on every async request before the dispatchers are fetched, not only once.
	DeviceBridge.register();
	val dispatcher = UTSAndroid.getDispatcher("main");
	val workerDispatcher = UTSAndroid.getDispatcher("io");
	// The whole snapshot is built on io, and only the finished value is passed to main, so
	// callback always runs on the main dispatcher.
	workerDispatcher.async({ _ ->
		val info = getFullInfoSync();
		dispatcher.async({ _ ->
			callback(info);
		});
	});
}

// 通过回调异步获取设备唯一标识相关字段。
fun getDeviceId(callback : (XviewUniqueIdInfo) -> Unit) {
	getFullInfoAsync { info : XviewDeviceSnapshot ->
		callback(pickUniqueId(info));
	};
}

fun getDeviceIdSync() : XviewUniqueIdInfo {
	return pickUniqueId(getFullInfoSync());
}

// 通过回调异步获取平台基础信息。
fun getPlatformInfo(callback : (XviewPlatformInfo) -> Unit) {
	getFullInfoAsync { info : XviewDeviceSnapshot ->
		callback(pickPlatformInfo(info));
	};
}

fun getPlatformInfoSync() : XviewPlatformInfo {
	return pickPlatformInfo(getFullInfoSync());
}

// 通过回调异步获取当前设备环境信息。
fun getDeviceInfo(callback : (XviewDeviceInfo) -> Unit) {
	getFullInfoAsync { info : XviewDeviceSnapshot ->
		callback(pickDeviceInfo(info));
	};
}

fun getDeviceInfoSync() : XviewDeviceInfo {
	return pickDeviceInfo(getFullInfoSync());
}

// 提供独立的 By 后缀触发器，供 JS 侧通过回调获取异步结果。
fun getDeviceIdByJs(callback : UTSCallback) {
	// fnJS is filled only on first use; later calls with the same UTSCallback reuse the stored
	// adapter.
	if (callback.fnJS == null) {
		callback.fnJS = { info : XviewUniqueIdInfo ->
			callback.invoke(info);
		};
	}
	// This unchecked cast holds only while fnJS was set above or with the same parameter type.
	getDeviceId(callback.fnJS as (XviewUniqueIdInfo) -> Unit);
}

// 同步获取设备唯一标识相关字段。
fun getDeviceIdSyncByJs() : XviewUniqueIdInfo {
	return getDeviceIdSync();
}

// 提供独立的 By 后缀触发器，供 JS 侧通过回调获取异步结果。
fun getPlatformInfoByJs(callback : UTSCallback) {
	if (callback.fnJS == null) {
		callback.fnJS = { info : XviewPlatformInfo ->
			callback.invoke(info);
		};
	}
	getPlatformInfo(callback.fnJS as (XviewPlatformInfo) -> Unit);
}

// 同步获取平台基础信息。
fun getPlatformInfoSyncByJs() : XviewPlatformInfo {
	return getPlatformInfoSync();
}

// 提供独立的 By 后缀触发器，供 JS 侧通过回调获取异步结果。
fun getDeviceInfoByJs(callback : UTSCallback) {
	if (callback.fnJS == null) {
		callback.fnJS = { info : XviewDeviceInfo ->
			callback.invoke(info);
		};
	}
	getDeviceInfo(callback.fnJS as (XviewDeviceInfo) -> Unit);
}

// 同步获取当前设备环境信息。
fun getDeviceInfoSyncByJs() : XviewDeviceInfo {
	return getDeviceInfoSync();
}
