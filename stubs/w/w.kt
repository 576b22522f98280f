// Stand-in for the Flutter engine's message reply (w.i_2): keeps the answer.
package w

class i_2 : x4.b_2 {
    var answer: Any? = null

    override fun o(value: Any?) {
        answer = value
    }
}
