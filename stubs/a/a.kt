// Stand-in for the camera plugin's error reply (a.a_2.t): class name, message, details.
package a

object a_2 {
    fun t(exception: Throwable): ArrayList<Any?> =
        arrayListOf(exception.javaClass.simpleName, exception.toString(), exception.cause?.toString())
}
