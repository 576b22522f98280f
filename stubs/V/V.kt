// Stand-in for the camera plugin's analysis settings (V.a_2): image analysis and target rotation.
package V

class a_2(val imageAnalysis: Int, val targetRotation: Int)
