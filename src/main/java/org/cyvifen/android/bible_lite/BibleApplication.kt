package org.cyvifen.android.bible_lite

import E4.d_2

import L0.RenderBackend

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log

class BibleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val current = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            // Before API 28 the process name is the first NUL-separated field of
            // /proc/self/cmdline. Any read failure gives null, which the check below treats as the
            // main process.
            runCatching {
                java.io.File("/proc/self/cmdline")
                    .readText()
                    .substringBefore('\u0000')
                    .trim()
            }.getOrNull()
        }

        // Only configure the render backend in the main process
        if (current == null || current.isEmpty() || current == packageName) {
            val appContext: Context = applicationContext

            if (Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)) {
                io.flutter.embedding.engine.renderer.m_2.i = true
            }

            // The backend choice can only be applied before the FlutterLoader is initialized.
            val loader = k4.b_2.k().a as d_2
            if (loader.b) {
                Log.w("RenderBackend", "apply skipped: FlutterLoader already initialized, stays Impeller")
            } else {
                val prefs = appContext.getSharedPreferences("render_backend", Context.MODE_PRIVATE)
                val choice = prefs.getString("choice", "auto")
                // Any stored value other than "skia" or "impeller", including the default "auto",
                // picks Skia only when RenderBackend.skiaReason returns non-null.
                val skia = when (choice) {
                    "skia" -> true
                    "impeller" -> false
                    else -> RenderBackend.skiaReason(appContext) != null
                }
                Log.i("RenderBackend", "apply choice=$choice skia=$skia")
                if (skia) {
                    // Initialize the loader with Impeller disabled
                    loader.e(appContext)
                    loader.a(appContext, arrayOf("--enable-impeller=false"))
                    // Set only on the Skia path, after the loader has been initialized with
                    // Impeller disabled.
                    RenderBackend.skiaApplied = true
                }
            }
        }
    }
}
