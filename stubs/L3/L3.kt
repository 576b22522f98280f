// Stand-in for the Flutter engine's method result (L3.h_2): keeps the answer, or that the method is not implemented.
package L3

class h_2 : x4.q_2 {
    var answer: Any? = null
    var notImplemented = false

    override fun a(value: Any?) {
        answer = value
    }

    override fun b() {
        notImplemented = true
    }
}
