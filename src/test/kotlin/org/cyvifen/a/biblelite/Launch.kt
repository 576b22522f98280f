package org.cyvifen.a.biblelite

import java.io.File

import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Plays the host: starts the app and MainActivity, then sends each call of the file named by
// -Dcalls (a method name, a space, a JSON object of arguments) over the app's channel.
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        File(System.getProperty("calls")).forEachLine { line ->
            if (line.isBlank()) return@forEachLine
            val json = JSONObject(line.substringAfter(' ', "{}"))
            val arguments = json.keys().asSequence().associateWith { json.get(it).takeIf { value -> value != JSONObject.NULL } }
            val call = x4.o_2(line.substringBefore(' '), arguments)
            val result = activity.flutterEngine!!.dartExecutor.send(MainActivity.CHANNEL, call)
            println("${call.a} -> " + if (result.notImplemented) "not implemented" else result.answer)
        }
    }
}
