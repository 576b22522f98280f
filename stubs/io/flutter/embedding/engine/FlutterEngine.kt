// Stand-in for the Flutter engine: only its messenger.
package io.flutter.embedding.engine

class FlutterEngine {
    val dartExecutor = x4.f_2()
}
