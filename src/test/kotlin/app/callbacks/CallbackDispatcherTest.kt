/*
 * Tests CallbackDispatcher, which pairs a target with an integer kind and routes each entry point
 * to that target. The entry points covered are channel messages for the camera plugin, a preview
 * surface request, barcode task callbacks, zoom, a stream reply and a frame event. Each test
 * builds a dispatcher around one target, calls one entry point, then checks either the target's
 * recorded state or the reply list.
 */
package app.callbacks

import android.graphics.Bitmap
import android.os.Looper
import android.util.Size

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.remote.g_2
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar

import io.flutter.plugins.camerax.O_2
import io.flutter.plugins.camerax.T_2
import io.flutter.plugins.camerax.V_2
import io.flutter.plugins.camerax.c_2
import io.flutter.view.TextureRegistry

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    /**
     * The camera target and the assertions share this manager, so objects registered by a message
     * can be read back by identifier with f.
     */
    private val manager = V_2()
    private val camera = c_2(manager)

    /**
     * Passes the message to d as an ArrayList and returns what the reply recorded. Success is
     * expected as [null]; failure is expected as a three-item error list.
     */
    private fun send(kind: Int, target: Any, vararg message: Any?): List<*> {
        val reply = w.i_2()
        CallbackDispatcher(target, kind).d(arrayListOf(*message), reply)
        return reply.answer as List<*>
    }

    @Test
    fun cameraMessagesSetObjectsUnderTheirIdentifier() {
        val registrar = x4.f_2()
        // With kind 14 and identifier 1, the dispatcher is expected to register a wrapper under 1.
        // Its a and b hold proxies of kinds 22 and 28 that share the registrar.
        assertEquals(listOf(null), send(14, io.flutter.plugins.camerax.b_2(registrar, manager), 1))
        val wrapper = manager.f(1) as io.flutter.plugins.camerax.a_2
        assertEquals(listOf(registrar, 22), (wrapper.a as S0.a_2).let { listOf(it.registrar, it.kind) })
        assertEquals(28, (wrapper.b as S0.a_2).kind)

        // Kind 15 with 2, 7, 3 registers settings under id 2, with imageAnalysis 7 and
        // targetRotation 3.
        assertEquals(listOf(null), send(15, camera, 2, 7, 3))
        assertEquals(listOf(7, 3), (manager.f(2) as V.a_2).let { listOf(it.imageAnalysis, it.targetRotation) })

        // Kinds 22, 25 and 26 store a selector, a range-and-rate pair, and a ranges-and-flag pair.
        // Kind 0 reads a stored value back. Kind 7 reads id 4, where the numbers 1 and 0 come back
        // as HDR10 and DEFAULT by ordinal.
        assertEquals(listOf(null), send(22, camera, 3, mapOf("mode" to 1)))
        assertEquals(listOf(mapOf("mode" to 1)), send(0, camera, 3))
        assertEquals(listOf(null), send(25, camera, 4, 1, 0))
        assertEquals(listOf(listOf(O_2.HDR10, T_2.DEFAULT)), send(7, camera, 4))
        assertEquals(listOf(null), send(26, camera, 5, listOf(1), true))
        assertEquals(listOf(listOf(listOf(1), true)), send(0, camera, 5))
    }

    @Test
    fun failingCameraMessagesGiveErrorReplies() {
        // Null arguments trip the setters' id!!, and kind 0 finds nothing under id 99. Each
        // failure is expected as an error reply whose first item is NullPointerException, not as a
        // thrown exception.
        for (answer in listOf(
            send(14, io.flutter.plugins.camerax.b_2(x4.f_2(), manager), null),
            send(15, camera, 1, null, 0),
            send(22, camera, null, null),
            send(25, camera, null, null, null),
            send(26, camera, null, null, null),
            send(0, camera, 99),
        )) {
            assertEquals("NullPointerException", answer[0])
            assertEquals(3, answer.size)
        }
    }

    @Test
    fun previewSurfaceIsSizedToTheRequest() {
        // The producer makes its Surface lazily from its width and height, so the size must be set
        // before surface is first read.
        val producer = TextureRegistry.PlainSurfaceProducer()
        val request = C.K0_2(Size(640, 480))
        // The second argument here is the producer itself. k is expected to set a k_2 callback
        // holding the request, size the producer to 640x480, and hand the producer's surface to
        // both the request and its consumer.
        CallbackDispatcher(h4.m_2(h4.n_2(), null), producer).k(request)
        assertSame(request, (producer.producerCallback as h4.k_2).request)
        assertEquals(listOf(640, 480), listOf(producer.width, producer.height))
        assertSame(producer.surface, request.surface)
        assertSame(producer.surface, request.consumer!!.surface)
    }

    @Test
    fun barcodeTaskCallbacksReachTheirTargets() {
        // onSuccess passes the result to invoke for kinds 3 and 1. onFailure gives the message for
        // kind 4, but toString for kind 5, which for a message-less IllegalStateException is just
        // the class name.
        val scanned = h4.f_2()
        CallbackDispatcher(scanned, 3).onSuccess("code")
        assertEquals("code", scanned.received)
        val other = K.s_2()
        CallbackDispatcher(other, 1).onSuccess(listOf("code"))
        assertEquals(listOf("code"), other.received)

        val error = h4.n_2()
        CallbackDispatcher(h4.m_2(error, null), 4).onFailure(Exception("denied"))
        assertEquals("denied", error.received)
        val failure = h4.n_2()
        CallbackDispatcher(failure, 5).onFailure(IllegalStateException())
        assertEquals("java.lang.IllegalStateException", failure.received)
    }

    @Test
    fun completedScanClosesTheScanner() {
        // ML Kit needs these registrars before getClient. onComplete with kind 0 is expected to
        // close the scanner, so a later process fails with a "closed" error once the looper runs.
        val context = RuntimeEnvironment.getApplication()
        MlKitContext.initializeIfNeeded(context, listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), BarcodeRegistrar()))
        val scanner = BarcodeScanning.getClient()
        CallbackDispatcher(scanner, 0).onComplete(Tasks.forResult(null))
        val image = InputImage.fromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 0)
        val task = scanner.process(image)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(task.exception!!.message!!.contains("closed"))
    }

    @Test
    fun zoomSetsTheRatioOnlyWithACamera() {
        val control = I.b_2()
        // The dispatcher reaches the camera through j_2.h. It sets the ratio and returns true only
        // when a Camera is present.
        assertTrue(CallbackDispatcher(h4.q_2(h4.m_2(h4.n_2(), I.Camera(control))), 0).setZoom(2.5f))
        assertEquals(2.5f, control.zoomRatio)
        assertFalse(CallbackDispatcher(h4.q_2(h4.m_2(h4.n_2(), null)), 0).setZoom(2f))
    }

    @Test
    fun replyCallsFirestoreOnlyForKinds19And21() {
        val stream = g_2()
        // Kinds 19 and 21 call a(), but kind 20 does not, giving two calls. Kind 20 still casts
        // its target, so a String target throws ClassCastException.
        for (kind in listOf(19, 21, 20)) CallbackDispatcher(stream, kind).o(null)
        assertEquals(2, stream.calls)
        assertThrows(ClassCastException::class.java) { CallbackDispatcher("stream", 20).o(null) }
    }

    @Test
    fun frameEventReachesTheSink() {
        val source = g2.i_2()
        val data = j1.n_2()
        // The event is expected as the single pair 42L to data in the source's sink K.
        CallbackDispatcher(source, 0).b(42L, data)
        assertEquals(listOf(42L to data), source.K)
    }
}
