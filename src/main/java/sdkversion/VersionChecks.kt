/*
 * Tells whether the device runs Android S or Tiramisu or later, also counting preview builds of
 * the prior API level whose codename already reaches the target, and reads SDK extension versions
 * when loaded. Each extension read runs only on SDK 30 or higher.
 */
package sdkversion

import android.os.Build
import android.os.ext.SdkExtensions

import androidx.annotation.ChecksSdkIntAtLeast

import java.util.Locale

val isAndroidSOrLater: Boolean
    @ChecksSdkIntAtLeast(api = 31)
    get() = if (Build.VERSION.SDK_INT < 31) Build.VERSION.SDK_INT >= 30 && isCodenameAtLeast(
        "S",
        Build.VERSION.CODENAME
    ) else Build.VERSION.SDK_INT >= 31

val isAndroidTiramisuOrLater: Boolean
    @ChecksSdkIntAtLeast(api = 33)
    get() = if (Build.VERSION.SDK_INT < 33) Build.VERSION.SDK_INT >= 32 && isCodenameAtLeast(
        "Tiramisu",
        Build.VERSION.CODENAME
    ) else Build.VERSION.SDK_INT >= 33

// Queries the extension versions once, when this file's class is loaded
private val sdkExtensionsInitialized = run {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 30) {
        SdkExtensionProvider.extensionVersion(Build.VERSION_CODES.R)
    }
    if (sdkInt >= 30) {
        SdkExtensionProvider.extensionVersion(Build.VERSION_CODES.S)
    }
    if (sdkInt >= 30) {
        SdkExtensionProvider.extensionVersion(Build.VERSION_CODES.TIRAMISU)
    }
    if (sdkInt >= 30) {
        SdkExtensionProvider.extensionVersion(SdkExtensions.AD_SERVICES)
    }
}

/**
 * Compares codenames alphabetically, ignoring case; a release build reports "REL" and never
 * counts. On SDK 32 with codename "Tiramisu", "TIRAMISU" >= "TIRAMISU" gives true.
 */
fun isCodenameAtLeast(throughCodename: String, code: String): Boolean =
    if (code == "REL") false else code.uppercase(Locale.ROOT) >= throughCodename.uppercase(Locale.ROOT)

private object SdkExtensionProvider{
    fun extensionVersion(programVersion: Int): Int{
        return SdkExtensions.getExtensionVersion(programVersion)
    }
}
