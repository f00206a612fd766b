package ads

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import app.update.DefaultRemoteConfig
import enums.PremType

class RemoteConfigHelper {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    fun configure() {
        val settings = remoteConfigSettings {
            setMinimumFetchIntervalInSeconds(3600L)
        }
        remoteConfig.setConfigSettingsAsync(settings)
        // Until a fetched value is activated, getString("prem") returns this default rather than
        // an empty string. setDefaultsAsync replaces all defaults, so the one shared map (with
        // AppUpdateController's) is handed in.
        DefaultRemoteConfig.values["prem"] = PremType.PREM_DEFAULT.getValue()
        remoteConfig.setDefaultsAsync(DefaultRemoteConfig.values)
        remoteConfig.fetchAndActivate()
    }

    fun getPremType(): PremType {
        val premType = remoteConfig.getString("prem")
        // Any string matching none of the listed types, including an empty one, maps to
        // PREM_DEFAULT.
        return when (premType) {
            PremType.PREM_DIALOG_LIGHT.getValue() -> PremType.PREM_DIALOG_LIGHT
            PremType.PREM_DARK_SMALL_ICON.getValue() -> PremType.PREM_DARK_SMALL_ICON
            PremType.PREM_DARK_BIG_ICON.getValue() -> PremType.PREM_DARK_BIG_ICON
            PremType.PREM_NEW.getValue() -> PremType.PREM_NEW
            else -> PremType.PREM_DEFAULT
        }
    }
}
