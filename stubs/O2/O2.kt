// Stand-in for CameraX's surface-request result consumer (O2.i_2).
package O2

import android.view.Surface

class i_2(val surface: Surface, val kind: Int)
