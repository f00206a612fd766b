// Stand-in for AdMob's com.google.android.gms.ads.initialization types (see com/google/android/gms/ads/AdMob.kt).
package com.google.android.gms.ads.initialization

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
