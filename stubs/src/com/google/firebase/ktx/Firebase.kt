// Stand-in for Firebase's Kotlin entry point (com.google.firebase:firebase-common-ktx), the receiver of
// Firebase.analytics and Firebase.remoteConfig (see com/google/firebase/FirebaseApp.kt).
package com.google.firebase.ktx

object Firebase
