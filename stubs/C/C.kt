// Stand-in for CameraX (a device): the surface provider, the surface request and J_2, which holds a value.
package C

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor

interface u0_2 {
    fun k(request: K0_2)
}

class K0_2(val b: Size) {
    var surface: Surface? = null
    var executor: Executor? = null
    var consumer: O2.i_2? = null

    fun b(surface: Surface, executor: Executor, consumer: O2.i_2) {
        this.surface = surface
        this.executor = executor
        this.consumer = consumer
    }
}

class J_2(val a: Any?)
