// Stand-in for Flutter's method channel: sets the channel's handler on the messenger.
package io.flutter.plugin.common

class MethodChannel(private val messenger: x4.f_2, private val name: String) {
    fun setMethodCallHandler(handler: x4.p_2?) = messenger.setMethodCallHandler(name, handler)
}
