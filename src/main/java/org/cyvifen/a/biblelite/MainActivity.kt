/*
 * Hosts the Flutter view and answers the dictionary channel. configureFlutterEngine binds a kind-0
 * CallbackDispatcher to CHANNEL, and the lookup and translation methods build text-processing or
 * web-search intents. Each attempt goes through open, which starts an intent only if some activity
 * resolves it. An unresolvable intent is skipped in favour of the next option or a failure map
 * sent through the result.
 */
package org.cyvifen.a.biblelite

import android.content.Intent
import android.content.pm.PackageManager

import app.callbacks.CallbackDispatcher

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    val tag = "MainActivity"

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // Until this handler is set, calls on CHANNEL find no handler on the engine's messenger.
        MethodChannel(flutterEngine.dartExecutor, CHANNEL).setMethodCallHandler(CallbackDispatcher(this, 0))
    }

    // Tries text processing, then system search; the first that resolves answers.
    fun lookupWithSmartSelect(text: String, result: x4.q_2) {
        // Each call of result happens either inside open, when it starts an intent, or in the
        // failure map below. The early returns therefore keep a second answer from being sent.
        if (open(processTextIntent(text), "Opened text processing selector", "process_text", result)) return
        if (open(searchIntent(text), "Opened system search", "intent_search", result)) return
        result.a(mapOf("success" to false, "error" to "No app available to look up text", "methodUsed" to "smart_select"))
    }

    /**
     * Tries only the text-processing route. Unlike lookup's failure, this failure map carries
     * fallbackAvailable=true.
     */
    fun translateWithProcessText(text: String, result: x4.q_2) {
        if (open(processTextIntent(text), "Opened text processing selector", "process_text", result)) return
        result.a(mapOf("success" to false, "error" to "No apps available to process text", "methodUsed" to "process_text", "fallbackAvailable" to true))
    }

    /**
     * Builds the list in a fixed order: google_translate when getPackageInfo finds
     * TRANSLATE_PACKAGE (its NameNotFoundException is swallowed), then process_text when a text
     * handler resolves. With both present the result is [google_translate, process_text]; with
     * neither it is empty.
     */
    fun availableTranslationMethods(): ArrayList<String> {
        val methods = ArrayList<String>()
        try {
            packageManager.getPackageInfo(TRANSLATE_PACKAGE, 0)
            methods.add("google_translate")
        } catch (_: PackageManager.NameNotFoundException) {
        }
        // Empty text is enough here, because intent resolution matches action, category and type,
        // not extras.
        if (processTextIntent("").resolveActivity(packageManager) != null) {
            methods.add("process_text")
        }
        return methods
    }

    /**
     * Returns false without touching result, so the caller still owes the answer. On success it
     * starts the activity and answers the success map.
     */
    private fun open(intent: Intent, message: String, method: String, result: x4.q_2): Boolean {
        if (intent.resolveActivity(packageManager) == null) return false
        startActivity(intent)
        result.a(mapOf("success" to true, "message" to message, "methodUsed" to method))
        return true
    }

    /**
     * Sends the text as a read-only text/plain PROCESS_TEXT request. setFlags replaces all flags
     * with NEW_TASK.
     */
    private fun processTextIntent(text: String) = Intent(Intent.ACTION_PROCESS_TEXT)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
        .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /**
     * The text travels in the "query" extra.
     */
    private fun searchIntent(text: String) = Intent(Intent.ACTION_WEB_SEARCH)
        .putExtra("query", text)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    companion object {
        const val CHANNEL = "org.cyvifen.biblelite/dictionary"
        const val TRANSLATE_PACKAGE = "com.google.android.apps.translate"
    }
}
