package com.zenmebex.internal

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.zenmebex.liveness.sdk.core.LivenessSdk

/** The device and app identity that the SDK sends to its servers. */
object DeviceInfo {

    @SuppressLint("HardwareIds")
    fun getInstallId(): String = LivenessSdk.getContext()?.let {
        Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
    }.orEmpty()

    fun getDeviceName(): String = Build.MANUFACTURER + " " + Build.MODEL

    fun getModel(): String = Build.MODEL.orEmpty()

    fun buildDisplay(): String = Build.DISPLAY.orEmpty()

    fun osVersion(): String = Build.VERSION.RELEASE.orEmpty()

    fun getAppId(): String = LivenessSdk.getContext()?.packageName.orEmpty()

    fun createLicenseRequest(tenant: String?, serverId: String?, companyName: String) =
        LicenseRequest(tenant, serverId, companyName, getAppId(), getInstallId())
}
