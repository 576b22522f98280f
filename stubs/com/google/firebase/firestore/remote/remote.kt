// Stand-in for Firestore's remote stream callback (g_2): counts the calls to a().
package com.google.firebase.firestore.remote

class g_2 {
    var calls = 0

    fun a() {
        calls++
    }
}
