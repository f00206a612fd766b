// Stand-in for Firebase Performance (com.google.firebase:firebase-perf 22.0.5, whose dependencies don't resolve):
// instrument hands the connection back unmeasured.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
