// U4.u_2 hands on to Kotlin's mapOf under this code's names.
package U4

object u_2 {
    fun <K, V> y(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)

    fun <K, V> x(pair: Pair<K, V>): Map<K, V> = mapOf(pair)
}
