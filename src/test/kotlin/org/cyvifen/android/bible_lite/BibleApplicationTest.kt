/*
 * Checks how BibleApplication.onCreate picks a render backend from the "choice" key in
 * render_backend preferences: skia, impeller, or absent for automatic. Before each test the
 * injector gets a fresh loader and the static flags are cleared. That way the loader's recorded
 * state and RenderBackend.skiaApplied show whether Skia was applied.
 */
package org.cyvifen.android.bible_lite

import android.content.Context
import android.content.pm.PackageManager

import io.flutter.embedding.engine.renderer.m_2

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class BibleApplicationTest {
    private val app get() = RuntimeEnvironment.getApplication() as BibleApplication
    private lateinit var loader: E4.d_2

    /**
     * These singletons outlive a test, so reset also runs mid-test before a second start.
     */
    @Before
    fun reset() {
        loader = E4.d_2()
        k4.b_2.k().a = loader
        L0.RenderBackend.skiaApplied = false
        m_2.i = false
    }

    /**
     * commit writes synchronously, so onCreate sees the choice. A null choice stores nothing.
     */
    private fun start(choice: String?) {
        val prefs = app.getSharedPreferences("render_backend", Context.MODE_PRIVATE).edit()
        if (choice != null) prefs.putString("choice", choice)
        prefs.commit()
        app.onCreate()
    }

    private fun assertNothingApplied() {
        assertFalse(loader.started)
        assertNull(loader.args)
        assertFalse(L0.RenderBackend.skiaApplied)
    }

    @Test
    fun skiaChoiceStartsLoaderWithImpellerDisabled() {
        // Applying Skia means starting the loader, then initialising it with
        // --enable-impeller=false.
        start("skia")
        assertTrue(loader.started)
        assertArrayEquals(arrayOf("--enable-impeller=false"), loader.args)
        assertTrue(loader.b)
        assertTrue(L0.RenderBackend.skiaApplied)
        assertFalse(m_2.i)
    }

    @Test
    fun impellerChoiceLeavesLoaderUntouched() {
        start("impeller")
        assertNothingApplied()
    }

    @Test
    fun autoPicksSkiaOnlyWithoutVulkan() {
        // With no choice, Robolectric reports no Vulkan feature, so skiaReason is non-null and
        // Skia applies. Declaring Vulkan makes the automatic choice apply nothing.
        start(null)
        assertTrue(L0.RenderBackend.skiaApplied)

        reset()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION, true)
        start(null)
        assertNothingApplied()
    }

    @Test
    fun initializedLoaderOrOtherProcessAppliesNothing() {
        // Nothing is applied when the loader's b is already true, or when the process is not the
        // app's main one.
        loader.b = true
        start("skia")
        assertNothingApplied()

        reset()
        ShadowApplication.setProcessName(app.packageName + ":remote")
        start("skia")
        assertNothingApplied()
    }

    @Test
    fun huaweiSetsRendererFlag() {
        // A HUAWEI manufacturer sets the renderer flag even when impeller is chosen.
        ShadowBuild.setManufacturer("HUAWEI")
        start("impeller")
        assertTrue(m_2.i)
    }
}
