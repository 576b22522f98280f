// Stand-in for a plugin callback (K.s_2): keeps what it received.
package K

class s_2 {
    var received: Any? = null

    operator fun invoke(result: Any?) {
        received = result
    }
}
