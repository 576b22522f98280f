// Stand-in for the frame source (g2.i_2): K is its event sink.
package g2

class i_2 {
    val K = ArrayList<Pair<Long, j1.n_2>>()
}
