// Stand-in for CameraX (a device): the camera control (I.b_2) and the camera that gives it.
package I

class b_2 {
    var zoomRatio = 1f

    fun g(ratio: Float) {
        zoomRatio = ratio
    }
}

class Camera(private val control: b_2) {
    fun b(): Any = control
}
