// Stand-in for the Flutter engine's loader (E4.d_2): keeps whether it started, its shell arguments and `b`.
package E4

import android.content.Context

class d_2 {
    var b = false
    var started = false
    var args: Array<String>? = null

    fun e(context: Context) {
        started = true
    }

    fun a(context: Context, args: Array<String>?) {
        this.args = args
        b = true
    }
}
