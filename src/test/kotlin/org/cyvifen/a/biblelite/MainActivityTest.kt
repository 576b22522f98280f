/*
 * Drives MainActivity over CHANNEL as the Dart side would, sending a method name with an argument
 * map and reading the recorded answer or not-implemented flag. Robolectric's package manager
 * starts with nothing that resolves. Each test uses install to add intent filters and then checks
 * which route answers and what the started intent carries.
 */
package org.cyvifen.a.biblelite

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh activity and package
     * state.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val packages = shadowOf(activity.packageManager)

    private fun call(method: String, vararg arguments: Pair<String, Any?>) =
        activity.flutterEngine!!.dartExecutor.send(MainActivity.CHANNEL, x4.o_2(method, mapOf(*arguments)))

    private fun answer(method: String, vararg arguments: Pair<String, Any?>) = call(method, *arguments).answer

    /**
     * resolveActivity only matches filters in CATEGORY_DEFAULT, so the category is required. The
     * type stays optional because the web-search intent has none.
     */
    private fun install(packageName: String, action: String, type: String? = null) {
        val component = ComponentName(packageName, "$packageName.Main")
        packages.addActivityIfNotPresent(component)
        val filter = IntentFilter(action)
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        if (type != null) filter.addDataType(type)
        packages.addIntentFilterForActivity(component, filter)
    }

    /**
     * Pops the latest started intent, which is the one from the call just made.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    private fun opened(message: String, method: String) = mapOf("success" to true, "message" to message, "methodUsed" to method)

    /**
     * Every expected failure map built here includes fallbackAvailable=true. Lookup's no-app
     * failure, noLookupApp, lacks that key.
     */
    private fun failed(error: String, method: String) =
        mapOf("success" to false, "error" to error, "methodUsed" to method, "fallbackAvailable" to true)

    private val noLookupApp = mapOf("success" to false, "error" to "No app available to look up text", "methodUsed" to "smart_select")

    @Test
    fun smartSelectTriesProcessTextThenSearch() {
        // The default and an unknown preferredMethod both take the smart-select path. A search app
        // makes the call fall through to search. A text processor then wins, because process_text
        // is tried first.
        assertEquals(noLookupApp, answer("lookupWord", "text" to "grace"))
        assertEquals(noLookupApp, answer("lookupWord", "text" to "grace", "preferredMethod" to "unknown"))

        install("org.search", Intent.ACTION_WEB_SEARCH)
        assertEquals(opened("Opened system search", "intent_search"), answer("lookupWord", "text" to "grace"))
        assertEquals("grace", started().getStringExtra("query"))

        install("org.dictionary", Intent.ACTION_PROCESS_TEXT, "text/plain")
        assertEquals(opened("Opened text processing selector", "process_text"), answer("lookupWord", "text" to "grace", "preferredMethod" to "smart_select"))
        assertEquals("grace", started().getStringExtra(Intent.EXTRA_PROCESS_TEXT))
    }

    @Test
    fun chosenLookupMethodAnswersWhetherAnAppResolves() {
        // A named lookup method tries only its own route, with no fallback, so each fails until
        // its app is installed.
        assertEquals(failed("No apps available to process text", "process_text"), answer("lookupWord", "text" to "grace", "preferredMethod" to "process_text"))
        assertEquals(failed("No search app available", "intent_search"), answer("lookupWord", "text" to "grace", "preferredMethod" to "intent_search"))

        install("org.dictionary", Intent.ACTION_PROCESS_TEXT, "text/plain")
        install("org.search", Intent.ACTION_WEB_SEARCH)
        assertEquals(opened("Opened text processing selector", "process_text"), answer("lookupWord", "text" to "grace", "preferredMethod" to "process_text"))
        assertTrue(started().getBooleanExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, false))
        assertEquals(opened("Opened system search", "intent_search"), answer("lookupWord", "text" to "grace", "preferredMethod" to "intent_search"))
        assertEquals(Intent.ACTION_WEB_SEARCH, started().action)
    }

    @Test
    fun emptyTextGivesErrorMap() {
        val empty = mapOf("success" to false, "error" to "Text is empty")
        // Empty or absent text is rejected before any route, with a two-key map that has no
        // methodUsed.
        assertEquals(empty, answer("lookupWord", "text" to ""))
        assertEquals(empty, answer("lookupWord"))
        assertEquals(empty, answer("translateText", "text" to "", "preferredMethod" to "google_translate"))
    }

    @Test
    fun googleTranslateOpensOnlyWhenInstalledAndResolving() {
        val translate = arrayOf("text" to "peace", "preferredMethod" to "google_translate")
        // google_translate goes through three stages. First the package is missing. Next the
        // package is installed but no activity handles ACTION_SEND text/plain. Finally it opens,
        // and the text arrives in EXTRA_TEXT.
        assertEquals(failed("Google Translate app is not installed", "google_translate"), answer("translateText", *translate))

        packages.installPackage(PackageInfo().apply { packageName = MainActivity.TRANSLATE_PACKAGE })
        assertEquals(failed("Failed to open Google Translate app", "google_translate"), answer("translateText", *translate))

        install(MainActivity.TRANSLATE_PACKAGE, Intent.ACTION_SEND, "text/plain")
        assertEquals(opened("Opened Google Translate app", "google_translate"), answer("translateText", *translate))
        assertEquals("peace", started().getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun otherTranslationMethods() {
        // mlkit_translate answers a failure. Both a missing and an unknown preferredMethod fall to
        // process_text.
        assertEquals(
            failed("ML Kit translation not implemented yet. Please use other methods.", "mlkit_translate"),
            answer("translateText", "text" to "peace", "preferredMethod" to "mlkit_translate", "targetLanguage" to "fr")
        )
        assertEquals(failed("No apps available to process text", "process_text"), answer("translateText", "text" to "peace"))

        install("org.dictionary", Intent.ACTION_PROCESS_TEXT, "text/plain")
        assertEquals(opened("Opened text processing selector", "process_text"), answer("translateText", "text" to "peace", "preferredMethod" to "unknown"))
        assertEquals("peace", started().getStringExtra(Intent.EXTRA_PROCESS_TEXT))
    }

    @Test
    fun platformInfo() {
        // The list is empty at first, then holds both entries in order. getSystemInfo embeds the
        // same list. Lookup methods are a fixed list. An unhandled method such as openBook is
        // reported not implemented.
        assertEquals(arrayListOf<String>(), answer("getAvailableTranslationMethods"))
        install(MainActivity.TRANSLATE_PACKAGE, Intent.ACTION_SEND, "text/plain")
        install("org.dictionary", Intent.ACTION_PROCESS_TEXT, "text/plain")
        val translation = arrayListOf("google_translate", "process_text")
        assertEquals(translation, answer("getAvailableTranslationMethods"))

        val info = answer("getSystemInfo") as Map<*, *>
        assertEquals("android", info["platform"])
        assertEquals(translation, info["availableTranslationMethods"])
        assertEquals(arrayListOf("smart_select", "process_text", "intent_search"), answer("getAvailableLookupMethods"))
        assertEquals(mapOf("available" to true), answer("isDictionaryAvailable"))
        assertTrue(call("openBook").notImplemented)
    }
}
