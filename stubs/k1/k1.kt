// Stand-in for the frame listener (k1.n_2).
package k1

interface n_2 {
    fun b(time: Long, data: j1.n_2)
}
