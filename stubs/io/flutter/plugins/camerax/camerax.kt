// Stand-in for the camera plugin's host-API classes: the instance manager and the objects it holds.
package io.flutter.plugins.camerax

import C.J_2

class V_2 {
    private val instances = HashMap<Long, Any>()

    fun a(instance: Any, id: Long) {
        instances[id] = instance
    }

    fun f(id: Long): Any? = instances[id]
}

class a_2 {
    var a: Any? = null
    var b: Any? = null
}

class b_2(val a: Any, val b: V_2)

// Each setter registers under the identifier a J_2 holding what it was given.
class c_2(val a: V_2) {
    fun e(id: Long?, resolutionSelector: Map<*, *>?) = a.a(J_2(resolutionSelector), id!!)

    fun a(id: Long?, dynamicRange: O_2?, frameRate: T_2?) = a.a(J_2(listOf(dynamicRange, frameRate)), id!!)

    fun d(id: Long?, dynamicRanges: List<*>?, enable: Boolean?) = a.a(J_2(listOf(dynamicRanges, enable)), id!!)
}

enum class O_2 { SDR, HDR10 }

enum class T_2 { DEFAULT, HIGH }
