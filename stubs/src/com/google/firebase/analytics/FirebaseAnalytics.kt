// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): the real one needs the google-services
// config and Play services. It keeps every event it is given, in order, so tests can read them.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val PRICE = "price"
        const val CONTENT = "content"
    }

    object Event {
        const val PURCHASE = "purchase"
    }

    companion object {
        internal val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
