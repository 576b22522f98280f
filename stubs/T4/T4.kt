// T4.e_2 is Kotlin's Pair under this code's name.
package T4

typealias e_2<A, B> = Pair<A, B>
