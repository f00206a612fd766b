/*
 * Gathers the app's screen launches and outgoing intents into one stateless singleton, so callers
 * open a screen by passing a context and a model instead of building intents themselves. Most
 * methods build an explicit Intent, attach at most one extra under a string key, and start it from
 * the given context. handleNavigationItem is the entry point for the side menu: it logs one
 * analytics event per menu type, then calls the matching open method. The sticker export methods
 * start other apps for a result and report the outcome through a ProgressCallback, while
 * openPremium reads its settings from Koin through the nested holder.
 */
package app.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.CategoryActivity
import com.tordazo.whatstickers.ui.activity.HomeActivity
import com.tordazo.whatstickers.ui.activity.PackDetailsActivity
import com.tordazo.whatstickers.ui.activity.PreScreenActivity
import com.tordazo.whatstickers.ui.activity.StickerMakerActivity
import com.tordazo.whatstickers.ui.activity.feedback.ContactUsActivity
import com.tordazo.whatstickers.ui.activity.feedback.FeedbackActivity
import com.tordazo.whatstickers.ui.activity.settings.LanguageAppActivity
import com.tordazo.whatstickers.ui.activity.settings.LanguageStickerActivity
import com.tordazo.whatstickers.ui.activity.settings.PolicyActivity
import com.tordazo.whatstickers.ui.activity.settings.SettingsActivity
import com.tordazo.whatstickers.ui.prem.PremDarkBigIconActivity
import com.tordazo.whatstickers.ui.prem.PremDarkSmallIconActivity
import com.tordazo.whatstickers.ui.prem.PremDialogActivity
import com.tordazo.whatstickers.ui.prem.PremNew
import com.tordazo.whatstickers.ui.prem.PremiumActivity
import app.model.StickerPack
import app.sticker.Categories
import app.sticker.category.ProgressCallback
import app.dialog.RateUsDialog
import app.model.NavigationDataItem
import app.home.HomePage
import app.navigation.MenuType
import enums.PremType
import ads.AdsSupport
import ads.AnalyticsEvents
import ads.RemoteConfigHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object AppNavigator {

    /**
     * Builds one message from localized strings plus a store listing link for this package, then
     * shows a chooser so the user picks where to send it. The app name is used as both the subject
     * and the chooser title.
     */
    private fun shareApp(context: Context) {
        val appPackageName = context.packageName
        val referralLink =
            context.getString(R.string.txt_download)
        val shareMessage = referralLink + "  " + context.getString(R.string.app_name) + "  " +
                context.getString(R.string.txt_from) +
                ": http://play.google.com/store/apps/details?id=" + appPackageName
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        context.startActivity(
            Intent.createChooser(
                shareIntent,
                context.getString(R.string.app_name)
            )
        )
    }

    /**
     * Asks the messaging app to add the pack by sending its id, the provider authority that serves
     * its files, and its name. The result comes back to the activity's onActivityResult with
     * request code 205. onFinish runs once the launch call returns; onStart runs instead if the
     * launch throws, for example when no installed app handles the action.
     */
    fun enableStickerPack(context: Activity, stickerPackModel: StickerPack, callBackResult: ProgressCallback) {
        try {
            val intent = Intent()
            intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
            intent.putExtra("sticker_pack_id", stickerPackModel.identifier.toString())
            intent.putExtra("sticker_pack_authority", "com.tordazo.whatstickers.provider.StickerContentProvider")
            intent.putExtra("sticker_pack_name", stickerPackModel.name)
            context.startActivityForResult(intent, 205)
            callBackResult.onFinish()
        }catch (e : Exception){
            callBackResult.onStart()
        }
    }

    /**
     * Each handled branch logs its event before it navigates, so the event is recorded even if the
     * screen never opens. Menu types not listed here fall into the empty else branch and do
     * nothing.
     */
    fun handleNavigationItem(navigationDataItem: NavigationDataItem, context: Activity) {
        when (navigationDataItem.type) {
            MenuType.PREM -> {

                AnalyticsEvents.logEvent(context, "burger_buyprem")
                openPremium(context, false)
            }
            MenuType.SETTINGS -> {
                AnalyticsEvents.logEvent(context, "burger_settings")
                openSettings(context)
            }
            MenuType.LANGUAGE_STICKER -> {
                AnalyticsEvents.logEvent(context, "burger_language_of_stik")
                // The sticker language screen opens only from the lambda passed to
                // showInterPercent, so it appears only if that function calls the lambda.
                AdsSupport.showInterPercent(context, 75){
                    openLanguageSticker(context)

                }
            }
            MenuType.RATE -> {
                AnalyticsEvents.logEvent(context, "burger_rateus")
                openRate(context)
            }
            MenuType.SHARE -> {
                AnalyticsEvents.logEvent(context, "burger_shareit")
                shareApp(context)
            }
            MenuType.CONTACT -> {
                AnalyticsEvents.logEvent(context, "burger_contactus")
                openContactUs(context)

            }
            MenuType.PRIVACY -> {
                AnalyticsEvents.logEvent(context, "burger_privacy")
                openPolicy(context)
            }
            MenuType.LANGUAGE_APP -> {
                AnalyticsEvents.logEvent(context, "burger_language")
                openLanguageApp(context)
            }
            else -> {

            }
        }
    }


    fun openCategory(context: Context, categories: Categories) {
        val intent = Intent(context, CategoryActivity::class.java)
        // Categories goes in as an intent extra, so it has to match one of putExtra's typed
        // overloads. CategoryActivity must read it back under this same key.
        intent.putExtra("INTENT_CATEGORY", categories)
        context.startActivity(intent)
    }

    fun openContactUs(context: Context) {
        context.startActivity(
            Intent(
                context,
                ContactUsActivity::class.java
            )
        )
    }

    fun openFeedback(context: Context) {
        context.startActivity(
            Intent(
                context,
                FeedbackActivity::class.java
            )
        )
    }

    fun openHome(context: Context, page: HomePage) {
        val intent = Intent(context, HomeActivity::class.java)
        // Only the page's value is passed, not the enum itself, so HomeActivity has to map the
        // value back to a page.
        intent.putExtra("INTENT_HOME_PAGE", page.value)
        context.startActivity(intent)
    }

    fun openLanguageApp(context: Context) {
        context.startActivity(
            Intent(
                context,
                LanguageAppActivity::class.java
            )
        )
    }

    fun openLanguageSticker(context: Context) {
        context.startActivity(
            Intent(
                context,
                LanguageStickerActivity::class.java
            )
        )
    }

    fun openStickerMaker(context: Context) {
        context.startActivity(Intent(context, StickerMakerActivity::class.java))
    }

    fun openPackDetails(context: Context, stickerPack: StickerPack) {
        val intent = Intent(context, PackDetailsActivity::class.java)
        // PackDetailsActivity must read the pack back under this exact key.
        intent.putExtra("INTENT_PACK_DETAILS", stickerPack)
        context.startActivity(intent)
    }

    fun openPreScreen(context: Context) {
        val intent = Intent(context, PreScreenActivity::class.java)
        // With CLEAR_TOP, if a PreScreenActivity is already in the task, the activities above it
        // are closed rather than a new copy being stacked on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
    }

    fun openPremium(context: Context, disableInterOnBack: Boolean = false) {
        // Premium users never see a paywall, so for them this call does nothing.
        if (Application.premiumUser) {
            return
        }

        // A new holder is created on every call, so the lazy lookup runs once per openPremium
        // call, not once per process.
        val premiumService = PremiumHolder().premiumService

        // Remote config decides which paywall layout opens. Because this when is an expression
        // over the enum, it must stay exhaustive: adding a PremType constant without a branch here
        // fails to compile.
        val clazz = when (premiumService.getPremType()) {
            PremType.PREM_DEFAULT -> PremiumActivity::class.java
            PremType.PREM_DIALOG_LIGHT -> PremDialogActivity::class.java
            PremType.PREM_DARK_SMALL_ICON -> PremDarkSmallIconActivity::class.java
            PremType.PREM_DARK_BIG_ICON -> PremDarkBigIconActivity::class.java
            PremType.PREM_NEW -> PremNew::class.java
        }


        context.startActivity(
            Intent(
                context,
                clazz
            ).apply {
                // The paywall screen reads this flag under this exact key, and it defaults to
                // false.
                putExtra("disableInterShowOnBackPress", disableInterOnBack)
            }
        )
    }

    fun openPolicy(context: Context) {
        context.startActivity(
            Intent(
                context,
                PolicyActivity::class.java
            )
        )
    }

    fun openRate(activity: Activity) {
       // The dialog is only constructed here. The instance is not stored or used afterwards.
       RateUsDialog(activity)
    }

    fun openSettings(context: Context) {
        context.startActivity(
            Intent(
                context,
                SettingsActivity::class.java
            )
        )
    }

    /**
     * Tries the link in the Telegram package first, then falls back to any app that can view it.
     * Both attempts use request code 206.
     */
    fun openInTelegram(activity: Activity, stickerPackModel: StickerPack, callBackResult: ProgressCallback) {
        val tgIntent = Intent(Intent.ACTION_VIEW).setData(
            Uri.parse(
                stickerPackModel.linkTelegram
            )
        )
        // setPackage limits resolution to that one package. If it is not installed,
        // startActivityForResult throws ActivityNotFoundException, which leads to the fallback.
        tgIntent.setPackage("org.telegram.messenger")
        try {
            activity.startActivityForResult(tgIntent, 206)
            callBackResult.onFinish()
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivityForResult(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(stickerPackModel.linkTelegram)
                    ), 206
                )
                callBackResult.onFinish()
            } catch (e1: Exception) {
                // If the fallback launch also fails, onStart runs and the stack trace is printed.
                callBackResult.onStart()
                e1.printStackTrace()
            }
        }
    }

    class PremiumHolder : KoinComponent {
        /**
         * get looks up the instance in Koin's global container on first access.
         * LazyThreadSafetyMode.NONE skips synchronization during that first access.
         */
        val premiumService: RemoteConfigHelper by lazy(LazyThreadSafetyMode.NONE) { get<RemoteConfigHelper>() }
    }
}
