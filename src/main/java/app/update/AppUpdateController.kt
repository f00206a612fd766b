/*
 * Drives Google Play in-app updates, with the update mode taken from Firebase Remote Config.
 * attach stores the activity, creates the update manager, applies the fetch settings and defaults,
 * then fetches and activates the config. When that finishes, the "in_app_update_type" value starts
 * either a flexible or an immediate check. The flexible path registers installStateListener; a
 * DOWNLOADED status then leads to completeUpdate and a prompt whose positive button installs the
 * update. resume re-queries update info and either prompts for an already downloaded update or
 * restarts an update flow that is in progress.
 */
package app.update

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class AppUpdateController {

    /**
     * Set only by attach, and every update flow and the dialog need it, so nothing but resume may
     * run before attach.
     */
    private lateinit var activity: Activity
    private lateinit var appUpdateManager: AppUpdateManager
    private val TAG: String = "InAppUpdates"
    /**
     * Replaced only when the config fetch succeeds, so after a failed fetch resume still treats an
     * in-progress update as flexible.
     */
    private var updateType: String = "flexible"

    private var firebaseRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    private val configSettings: FirebaseRemoteConfigSettings = remoteConfigSettings {
        // Within 3600 seconds of a fetch, fetchAndActivate reuses cached values instead of
        // fetching again.
        setMinimumFetchIntervalInSeconds(3600)
    }

    /**
     * Kept in a field so the same instance is passed to both registerListener and
     * unregisterListener.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        onInstallStateUpdated(state)
    }

    private fun checkForFlexibleUpdate() {
        Log.d(TAG, "checkForFlexibleInappUpdate")
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                startFlexibleUpdate(appUpdateInfo)
            }
            .addOnFailureListener { exception ->
                onFlexibleUpdateFailure(exception)
            }
    }

    private fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability()
            == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            // Registered before the flow starts so that the DOWNLOADED status reaches
            // onInstallStateUpdated.
            appUpdateManager.registerListener(installStateListener)
            // The request codes, 1003 for flexible and 1004 for immediate, are returned to the
            // activity's result callback and tell the two flows apart.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.FLEXIBLE,
                activity,
                1003
            )
        }
    }

    private fun onFlexibleUpdateFailure(e: Exception) {
        Log.d(TAG, "checkForImmediateAppUpdate error " + e)
    }

    private fun checkForImmediateUpdate() {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                startImmediateUpdate(appUpdateInfo)
            }
            .addOnFailureListener { exception ->
                onImmediateUpdateFailure(exception)
            }
    }

    private fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            // No listener is registered here, so for this path the prompt is reached only through
            // resume.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                activity,
                1004
            )
        }
    }

    private fun onImmediateUpdateFailure(e: Exception) {
        Log.d(TAG, "checkForImmediateAppUpdate error " + e)
    }

    private fun onConfigFetched(task: Task<*>) {
        if (task.isSuccessful) {
            // Only the exact strings "flexible" and "immediate" match below; for example,
            // "Flexible" logs an error and checks for nothing.
            updateType = firebaseRemoteConfig.getString("in_app_update_type")
            Log.d(TAG, "Config params: $updateType")
            when (updateType) {
                "flexible" -> checkForFlexibleUpdate()
                "immediate" -> checkForImmediateUpdate()
                else -> {
                    Log.e(TAG, "Config params invalid")
                }
            }
        } else {
            Log.e(TAG, "Config params update failed")
        }
    }

    private fun onInstallStateUpdated(installState: InstallState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADING) {
            // Download progress is read but not shown.
            installState.bytesDownloaded()
            installState.totalBytesToDownload()
        } else if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            // Other statuses such as INSTALLED or FAILED are ignored and the listener stays
            // registered.
            completeUpdate()
        }
    }

    private fun resumeUpdateIfInProgress(appUpdateInfo: AppUpdateInfo) {
        Log.e(TAG, appUpdateInfo.updateAvailability().toString())
        // An update that was already downloaded gets the prompt here even when no listener is
        // registered.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            Log.e(TAG, "InstallStatus.DOWNLOADED")
            completeUpdate()
        } else if (appUpdateInfo.updateAvailability() ==
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        ) {
            Log.e(TAG, "UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS")
            // An earlier update flow is still running, so it is restarted with the type last read
            // from config.
            if (updateType == "flexible") {
                appUpdateManager.registerListener(installStateListener)
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    activity,
                    1003
                )
            } else if (updateType == "immediate") {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    1004
                )
            } else {
                Log.e(TAG, "Config params invalid")
            }
        }
    }

    private fun completeUpdate() {
        // After this, no install-state events arrive until a flexible flow registers the listener
        // again.
        appUpdateManager.unregisterListener(installStateListener)
        showCompleteUpdateDialog()
    }

    private fun showCompleteUpdateDialog() {
        // If the activity is finishing, no prompt is shown; the update stays downloaded and the
        // next resume prompts for it.
        if (!activity.isFinishing) {
            UpdatePromptDialog(activity)
                .setNegativeAction { it.dismiss() }
                .setPositiveAction {
                    // Installs the downloaded update. The negative button only dismisses, so the
                    // next resume prompts again.
                    appUpdateManager.completeUpdate()
                }
                .show()
        }
    }

    fun attach(activity: Activity) {
        this.activity = activity
        // A new manager is created on each attach and replaces any earlier one.
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(DefaultRemoteConfig.values)
        // The listener is tied to the activity, and it runs whether or not the fetch succeeds;
        // onConfigFetched checks which.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity) { onConfigFetched(it) }
    }

    fun resume() {
        // attach sets activity before appUpdateManager, so once this check passes, activity is
        // also set.
        if (::appUpdateManager.isInitialized) {
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                resumeUpdateIfInProgress(appUpdateInfo)
            }
        }
    }

}
