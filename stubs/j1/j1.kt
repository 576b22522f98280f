// Stand-in for a frame's data (j1.n_2).
package j1

class n_2
