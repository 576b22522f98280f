// Stand-in for the Flutter engine's injector (k4.b_2): the one instance and its loader `a`.
package k4

class b_2 {
    var a: Any = E4.d_2()

    companion object {
        private val instance = b_2()

        fun k() = instance
    }
}
