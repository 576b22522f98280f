// Stand-in for the camera plugin's proxy API (S0.a_2): its registrar, instance manager and kind.
package S0

class a_2(val registrar: x4.f_2, val instanceManager: io.flutter.plugins.camerax.V_2, val kind: Int)
