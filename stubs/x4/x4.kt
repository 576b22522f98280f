// Stand-in for the Flutter engine's messaging: f_2 the messenger, o_2 a method call, p_2 its handler,
// q_2 its result, c_2 a message handler, b_2 a reply.
package x4

class f_2 {
    private val handlers = HashMap<String, p_2?>()

    fun setMethodCallHandler(channel: String, handler: p_2?) {
        handlers[channel] = handler
    }

    // Routes the call to the handler set on the channel and gives back the result.
    fun send(channel: String, call: o_2): L3.h_2 {
        val result = L3.h_2()
        handlers[channel]?.onMethodCall(call, result) ?: result.b()
        return result
    }
}

class o_2(val a: String, private val arguments: Map<String, Any?>) {
    fun a(key: String): Any? = arguments[key]
}

interface p_2 {
    fun onMethodCall(call: o_2, result: q_2)
}

interface q_2 {
    fun a(value: Any?)

    fun b()
}

interface c_2 {
    fun d(message: Any?, reply: w.i_2)
}

interface b_2 {
    fun o(value: Any?)
}
