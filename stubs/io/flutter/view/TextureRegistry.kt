// Stand-in for Flutter's texture registry: the surface producer, its callback, and one plain producer.
package io.flutter.view

import android.graphics.SurfaceTexture
import android.view.Surface

interface TextureRegistry {
    interface SurfaceProducer {
        val surface: Surface

        fun setCallback(callback: Callback)

        fun setSize(width: Int, height: Int)

        interface Callback
    }

    // Makes its Surface, at the size set, when it is first read.
    class PlainSurfaceProducer : SurfaceProducer {
        var producerCallback: SurfaceProducer.Callback? = null
        var width = 0
        var height = 0
        override val surface by lazy { Surface(SurfaceTexture(0).apply { setDefaultBufferSize(width, height) }) }

        override fun setCallback(callback: SurfaceProducer.Callback) {
            producerCallback = callback
        }

        override fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }
    }
}
