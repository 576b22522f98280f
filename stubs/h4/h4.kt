// Stand-in for the barcode plugin: the scanner, its callbacks and the no-camera exception.
package h4

import io.flutter.view.TextureRegistry.SurfaceProducer

class m_2(val d: n_2, val h: I.Camera?)

class q_2(val j_2: m_2?)

class w_2 : Exception("No camera")

class f_2 {
    var received: Any? = null

    operator fun invoke(result: Any?) {
        received = result
    }
}

class n_2 {
    var received: String? = null

    operator fun invoke(message: String) {
        received = message
    }
}

class k_2(val request: C.K0_2, val kind: Int) : SurfaceProducer.Callback
