// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here; the real one also needs
// the google-services config and a Firebase server). It plays the remote-config server too: the server's values are
// the run's system properties "remote_config.KEY" (-Dremote_config.prem=dialog_light); fetchAndActivate activates
// them, and the defaults the code sets answer for every key the server doesn't hold.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, Any> = emptyMap()
    private var active: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /** Like the real one, replaces all defaults set before. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults = defaults.toMap()
        return Tasks.forResult(null)
    }

    /** Fetches the server's values and activates them; true when they differ from the ones active before. */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = System.getProperties().stringPropertyNames().filter { it.startsWith(SERVER) }
            .associate { it.removePrefix(SERVER) to System.getProperty(it) }
        val changed = fetched != active
        active = fetched
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: defaults[key]?.toString() ?: ""

    companion object {
        private const val SERVER = "remote_config."
        internal val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 43200L
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }
        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}
