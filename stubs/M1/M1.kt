// Stand-in for the frame dispatcher (M1.b_2.f): hands the event to the sink.
package M1

object b_2 {
    fun f(time: Long, data: j1.n_2, sink: MutableList<Pair<Long, j1.n_2>>) {
        sink.add(time to data)
    }
}
