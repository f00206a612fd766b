package app.update

/**
 * The remote-config defaults of the whole app. setDefaultsAsync replaces every default set
 * before, so each caller adds its keys here and hands in this one map.
 */
object DefaultRemoteConfig {
    val values = mutableMapOf<String, Any>("in_app_update_type" to "flexible")
}
