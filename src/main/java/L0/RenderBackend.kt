package L0

import android.content.Context
import android.content.pm.PackageManager

// Render-backend helper: whether the device should render with Skia, and whether Skia was applied.
object RenderBackend {
    var skiaApplied = false

    // A short reason when the device reports no Vulkan hardware support, else null.
    fun skiaReason(context: Context): String? =
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION)) null
        else "no Vulkan hardware support"
}
