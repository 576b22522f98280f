/*
 * Routes calls from several callback interfaces into one class: the integer `kind` picks a branch
 * and `target` is cast to whatever type that branch needs. In `d`, each branch reads a positional
 * argument list, calls the target, and replies with a list that holds either a single value (null
 * on success) or the wrapper `a.a_2.t` builds from a caught error. `k` sets up a SurfaceProducer
 * and hands its surface over on a single-thread executor shared at file level. `onMethodCall`
 * serves text lookup, translation and capability queries for MainActivity. It answers with maps or
 * lists, and calls `result.b()` for any method name it does not match.
 */
package app.callbacks

import C.J_2
import C.K0_2
import C.u0_2

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions

import io.flutter.plugins.camerax.O_2
import io.flutter.plugins.camerax.T_2
import io.flutter.view.TextureRegistry.SurfaceProducer

import java.util.concurrent.Executors

import org.cyvifen.a.biblelite.MainActivity

/**
 * One executor shared by every instance and every surface request, so the result callbacks passed
 * to `request.b` run one after another on the same thread.
 */
private val surfaceResultExecutor = Executors.newSingleThreadExecutor()

// Shared listener for several callback interfaces; `kind` selects the behaviour and `target` is the object it acts on.
class CallbackDispatcher(val target: Any, val kind: Int) :
    k1.n_2, u0_2, OnSuccessListener<Any?>, OnFailureListener, OnCompleteListener<Any?>,
    ZoomSuggestionOptions.ZoomCallback, x4.p_2, x4.c_2, x4.b_2 {

    // Only the producer is kept, as `target` with kind 2; the scanner argument is not stored.
    constructor(scanner: h4.m_2, producer: SurfaceProducer) : this(producer, 2)

    override fun b(time: Long, data: j1.n_2) {
        // Forwards the time and data unchanged, adding the `K` field of the target, which is cast
        // to `g2.i_2`.
        M1.b_2.f(time, data, (target as g2.i_2).K)
    }

    // The branches are chosen by kind: 14, 15, 22, 25 and 26, with every other kind falling to the
    // `else` branch. Arguments arrive as an ArrayList read by index, and each branch calls
    // `reply.o` once with the list it built.
    override fun d(message: Any?, reply: w.i_2) {
        when (kind) { 14 -> {
                val target = target as io.flutter.plugins.camerax.b_2
                var wrapped: ArrayList<Any?>
                val callbackArg = message as ArrayList<*>
                // Ids are read as Number and then converted with toLong, so an Int and a Long
                // decoded from the message both work.
                val boxedId = (callbackArg[0] as Number?)
                val id = boxedId?.toLong()
                try {
                    val toWrap = io.flutter.plugins.camerax.a_2()
                    val pigeonRegistrar = target.a as x4.f_2
                    val pigeon_instanceManager = target.b
                    // Fills the new wrapper's two fields through `S0.a_2`, using the same
                    // registrar and manager with codes 22 and 28, then registers the wrapper in
                    // `target.b` under the incoming id.
                    toWrap.a = S0.a_2(pigeonRegistrar, pigeon_instanceManager, 22)
                    toWrap.b = S0.a_2(pigeonRegistrar, pigeon_instanceManager, 28)
                    // If the id is null, the `as Long` cast throws inside the try, so the caller
                    // gets an error reply instead of a registration.
                    target.b.a(toWrap, id as Long)
                    wrapped = ArrayList()
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    // Any Throwable raised inside the try, including cast and null failures, is
                    // turned into the error list and still sent through `reply.o`.
                    wrapped = a.a_2.t(exception)
                }
                reply.o(wrapped)
                return
            }
            15 -> {
                val target = target as io.flutter.plugins.camerax.c_2
                var wrapped: ArrayList<Any?>
                val args = message as ArrayList<*>
                val identifierArg = (args[0] as Number?)
                val imageAnalysisArg = (args[1] as Number?)
                val targetRotationArg = (args[2] as Number?)
                try {
                    val identifier = identifierArg?.let { it.toLong() }
                    val imageAnalysis = imageAnalysisArg?.let { it.toLong() }
                    val targetRotation = targetRotationArg?.let { it.toLong() }
                    // The `!!` operators throw for a missing rotation or analysis value, and that
                    // error is caught below. Example: args [5, 1, 0] registers `V.a_2(1, 0)` under
                    // identifier 5.
                    target.a.a(V.a_2(imageAnalysis!!.toInt(), targetRotation!!.toInt()), identifier as Long)
                    wrapped = ArrayList()
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    wrapped = a.a_2.t(exception)
                }
                reply.o(wrapped)
                return
            }
            22 -> {
                val target = target as io.flutter.plugins.camerax.c_2
                var wrapped: ArrayList<Any?>
                val args = message as ArrayList<*>
                val identifierArg = (args[0] as Number?)
                val resolutionSelectorArg = args[1] as Map<*, *>?
                try {
                    val identifier = identifierArg?.let { it.toLong() }
                    // The identifier and the map are passed on even when null, so the target
                    // decides how to handle missing values.
                    target.e(identifier, resolutionSelectorArg)
                    wrapped = ArrayList()
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    wrapped = a.a_2.t(exception)
                }
                reply.o(wrapped)
                return
            }
            25 -> {
                val target = target as io.flutter.plugins.camerax.c_2
                var wrapped: ArrayList<Any?>
                val args = message as ArrayList<*>
                val identifierArg = (args[0] as Number?)
                // Each enum is looked up by ordinal, so 2 selects `O_2.values()[2]`. This lookup
                // runs before the try block, so an index out of range or a value that is not an
                // Int throws out of `d` instead of becoming an error reply.
                val dynamicRangeBit10Arg = (if (args[1] == null) null else O_2.values()[(args[1] as Int)])
                val frameRateArg = (if (args[2] == null) null else T_2.values()[(args[2] as Int)])
                try {
                    val identifier = identifierArg?.let { it.toLong() }
                    target.a(identifier, dynamicRangeBit10Arg, frameRateArg)
                    wrapped = ArrayList()
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    wrapped = a.a_2.t(exception)
                }
                reply.o(wrapped)
                return
            }
            26 -> {
                val target = target as io.flutter.plugins.camerax.c_2
                var wrapped: ArrayList<Any?>
                val args = message as ArrayList<*>
                val identifierArg = (args[0] as Number?)
                val dynamicRangesArg = args[1] as List<*>?
                val enableArg = args[2] as Boolean?
                try {
                    val identifier = identifierArg?.let { it.toLong() }
                    // The list and the flag are forwarded as they are, and null is allowed for
                    // both.
                    target.d(identifier, dynamicRangesArg, enableArg)
                    wrapped = ArrayList()
                    wrapped.add(0, null)
                } catch (exception: Throwable) {
                    wrapped = a.a_2.t(exception)
                }
                reply.o(wrapped)
                return
            }
        else -> {
                val target = target as io.flutter.plugins.camerax.c_2
                var wrapped: ArrayList<Any?>
                val identifierArg = ((message as ArrayList<*>)[0] as Number?)
                try {
                    val identifier = identifierArg?.let { it.toLong() }
                    wrapped = ArrayList()
                    // Looks up the instance registered under the identifier, casts it to `J_2`,
                    // and replies with its `a` field as the only element of the list.
                    wrapped.add(0, (target.a.f(identifier as Long) as J_2).a)
                } catch (exception: Throwable) {
                    wrapped = a.a_2.t(exception)
                }
                reply.o(wrapped)
                return
            }
        } }

    // The callback and the size are set before the surface is read. The surface is passed to
    // `request.b` and also captured in the `O2.i_2` result callback built with code 4.
    override fun k(request: K0_2) {
        val callback = h4.k_2(request, 0)
        val target = target as SurfaceProducer
        target.setCallback(callback)
        val resolution = request.b
        target.setSize(resolution.width, resolution.height)
        val surface = target.surface
        // Every request shares one single-thread executor, so no idle thread is left per request.
        request.b(surface, surfaceResultExecutor, O2.i_2(surface, 4))
    }

    // Kinds 19 and 21 call `a()` on the target. Any other kind only casts the target, which throws
    // if it is not a `g2`-style `g_2`.
    override fun o(value: Any?) {
        when (kind) {
            19 -> (target as com.google.firebase.firestore.remote.g_2).a()
            21 -> (target as com.google.firebase.firestore.remote.g_2).a()
            else -> target as com.google.firebase.firestore.remote.g_2
        }
    }

    // Kind 3 invokes an `h4.f_2` target and every other kind a `K.s_2` target; both receive the
    // result unchanged.
    override fun onSuccess(result: Any?) {
        when (kind) { 3 -> {
                val target = target as h4.f_2
                target.invoke(result)
                return
            }
        else -> {
                val target = target as K.s_2
                target.invoke(result)
                return
            }
        } }

    // Runs on both success and failure because it ignores the task, so the scanner is closed
    // either way.
    override fun onComplete(task: Task<Any?>) {
        val target = target as BarcodeScanner
        target.close()
    }

    // Each branch sends the localized message, falling back to `toString()` when that is null.
    // Kind 4 goes through the target's `d` field, while other kinds invoke the target directly.
    override fun onFailure(e: Exception) {
        when (kind) {
            4 -> {
                val target = target as h4.m_2
                target.d.invoke(e.localizedMessage ?: e.toString())
                return
            }
        else -> {
                val target = target as h4.n_2
                target.invoke(e.localizedMessage ?: e.toString())
                return
            }
        } }

    // Returns false only when the camera field `h` is null, because that case throws the caught
    // `h4.w_2`. If `b()` returns null, no zoom is applied but the result is still true.
    override fun setZoom(zoom: Float): Boolean {
        val target = target as h4.q_2
        try {
            val camera = target.j_2!!.h ?: throw h4.w_2()
            (camera.b() as I.b_2?)?.g(zoom)
            return true
        } catch (e: h4.w_2) {
            return false
        }
    }

    // `call.a` holds the method name. Each handled name answers through `result.a` and returns, so
    // only unmatched names reach `result.b()` at the end.
    override fun onMethodCall(call: x4.o_2, result: x4.q_2) {
        val target = target as MainActivity
        Log.d(target.tag, "Method called: " + call.a)
        when (call.a) {
            "lookupWord" -> {
                val text = call.a("text") as String?
                val validText = if (text != null && text.length > 0) text else null
                // An empty string is treated the same as a missing one, so both give the "Text is
                // empty" failure before any method is chosen.
                var preferredMethod = call.a("preferredMethod") as String?
                if (validText == null) {
                    val errorResult = mapOf("success" to false, "error" to "Text is empty")
                    result.a(errorResult)
                    return
                }
                if (preferredMethod == null) {
                    // With no preference given, lookup defaults to smart select.
                    preferredMethod = "smart_select"
                }
                when (preferredMethod) { "smart_select" -> {
                        target.lookupWithSmartSelect(validText, result)
                        return
                    }
                    "process_text" -> {
                        // The read-only extra tells receivers not to send back edited text, and
                        // NEW_TASK is set on the launch.
                        val intent = Intent("android.intent.action.PROCESS_TEXT")
                        intent.setType("text/plain")
                        intent.putExtra("android.intent.extra.PROCESS_TEXT", validText)
                        intent.putExtra("android.intent.extra.PROCESS_TEXT_READONLY", true)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // `resolveActivity` is checked first, so the activity is started only when
                        // some app can handle the intent; otherwise the failure map is returned.
                        if (intent.resolveActivity(target.getPackageManager()) != null) {
                            target.startActivity(intent)
                            val successResult = mapOf("success" to true, "message" to "Opened text processing selector", "methodUsed" to "process_text")
                            result.a(successResult)
                            return
                        }
                        // `fallbackAvailable` is true in every failure map that names a method,
                        // letting the caller try another method.
                        val errorResult = mapOf("success" to false, "error" to "No apps available to process text", "methodUsed" to "process_text", "fallbackAvailable" to true)
                        result.a(errorResult)
                        return
                    }
                    "intent_search" -> {
                        // The `query` extra carries the search text for the WEB_SEARCH action.
                        val intent = Intent("android.intent.action.WEB_SEARCH")
                        intent.putExtra("query", validText)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        if (intent.resolveActivity(target.getPackageManager()) != null) {
                            target.startActivity(intent)
                            val successResult = mapOf("success" to true, "message" to "Opened system search", "methodUsed" to "intent_search")
                            result.a(successResult)
                            return
                        }
                        val errorResult = mapOf("success" to false, "error" to "No search app available", "methodUsed" to "intent_search", "fallbackAvailable" to true)
                        result.a(errorResult)
                        return
                    }
                }
                // Reached only when the preferred method matches no case, so unknown values fall
                // back to smart select.
                target.lookupWithSmartSelect(validText, result)
                return
            }
            "translateText" -> {
                val text = call.a("text") as String?
                val validText = if (text != null && text.length > 0) text else null
                var preferredMethod = call.a("preferredMethod") as String?
                val targetLanguage = call.a("targetLanguage") as String?
                if (validText == null) {
                    val errorResult = mapOf("success" to false, "error" to "Text is empty")
                    result.a(errorResult)
                    return
                }
                if (preferredMethod == null) {
                    // With no preference given, translation defaults to the process-text route.
                    preferredMethod = "process_text"
                }
                when (preferredMethod) { "google_translate" -> {
                        try {
                            // `getPackageInfo` throws NameNotFoundException when the package is
                            // absent, which returns the "not installed" failure before any intent
                            // is built.
                            target.getPackageManager().getPackageInfo("com.google.android.apps.translate", PackageManager.GET_ACTIVITIES)
                        } catch (_: PackageManager.NameNotFoundException) {
                            val errorResult = mapOf("success" to false, "error" to "Google Translate app is not installed", "methodUsed" to "google_translate", "fallbackAvailable" to true)
                            result.a(errorResult)
                            return
                        }
                        // A SEND intent restricted to that one package, so no chooser of other
                        // apps is offered.
                        val intent = Intent()
                        intent.setAction("android.intent.action.SEND")
                        intent.setType("text/plain")
                        intent.putExtra("android.intent.extra.TEXT", validText)
                        intent.setPackage("com.google.android.apps.translate")
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        if (intent.resolveActivity(target.getPackageManager()) != null) {
                            target.startActivity(intent)
                            val successResult = mapOf("success" to true, "message" to "Opened Google Translate app", "methodUsed" to "google_translate")
                            result.a(successResult)
                            return
                        }
                        // The package is installed, but no activity in it resolved for this SEND
                        // intent.
                        val errorResult = mapOf("success" to false, "error" to "Failed to open Google Translate app", "methodUsed" to "google_translate", "fallbackAvailable" to true)
                        result.a(errorResult)
                        return
                    }
                    "mlkit_translate" -> {
                        // Answers with a failure map only; nothing is started for this method.
                        val errorResult = mapOf("success" to false, "error" to "ML Kit translation not implemented yet. Please use other methods.", "methodUsed" to "mlkit_translate", "fallbackAvailable" to true)
                        result.a(errorResult)
                        return
                    }
                    "process_text" -> {
                        target.translateWithProcessText(validText, result)
                        return
                    }
                }
                // Unknown preferred methods fall back to process-text translation.
                target.translateWithProcessText(validText, result)
                return
            }
            "getSystemInfo" -> {
                // The platform version combines the release and the SDK level, for example "14
                // (API 34)". The lookup list here matches the one in `getAvailableLookupMethods`.
                val systemInfo = mapOf(
                    "platform" to "android",
                    "platformVersion" to Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")",
                    "supportsNativeLookup" to true,
                    "supportsNativeTranslation" to true,
                    "availableLookupMethods" to arrayListOf("smart_select", "process_text", "intent_search"),
                    "availableTranslationMethods" to target.availableTranslationMethods()
                )
                // The translation methods come from the activity at call time, so they reflect
                // whatever it finds then.
                result.a(systemInfo)
                return
            }
            "getAvailableTranslationMethods" -> {
                val methods = target.availableTranslationMethods()
                result.a(methods)
                return
            }
            "getAvailableLookupMethods" -> {
                // The same three names as in `getSystemInfo`, so changing one list means changing
                // both.
                val methods = arrayListOf("smart_select", "process_text", "intent_search")
                result.a(methods)
                return
            }
            "isDictionaryAvailable" -> {
                // A constant answer that does not depend on any check.
                val available = mapOf("available" to true)
                result.a(available)
                return
            }
        }
        // Signals that the method is not handled, for every name none of the cases above match.
        result.b()
    }
}
