// Stand-in for the Flutter renderer's flag holder (m_2.i).
package io.flutter.embedding.engine.renderer

object m_2 {
    var i = false
}
