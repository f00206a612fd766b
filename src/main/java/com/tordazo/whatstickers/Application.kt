package com.tordazo.whatstickers

import androidx.room.Room
import ads.RemoteConfigHelper
import app.ads.Ads
import app.ads.adsModule
import com.tordazo.ad_module.ads.AppOpenAds
import com.tordazo.ad_module.ads.adModule
import com.tordazo.ad_module.ads.AdService
import com.tordazo.ad_module.database.AppDatabase
import com.tordazo.ad_module.database.Prem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import purchase.PurchaseService
import purchase.UpdatePurchaseStatusUseCase

val appModule = module {
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "ad_database").build() }
    single { UpdatePurchaseStatusUseCase(get()) }
    single { PurchaseService(androidContext(), get(), get()) }
    single { RemoteConfigHelper() }
}

class Application : android.app.Application() {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onCreate() {
        super.onCreate()
        // Koin is global to the process; a running one (an earlier start in the same process) is
        // stopped first.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin {
            androidContext(this@Application)
            modules(appModule, adModule, adsModule)
        }
        get<RemoteConfigHelper>().configure()
        // Every start asks the store for the purchase status (PurchaseService connects on creation).
        get<PurchaseService>()
        // App-open ads register their lifecycle callbacks when first fetched; none for premium.
        get<AppOpenAds>()
        AppOpenAds.setCanShow(!premiumUser)
        // The stored purchase status sets the premium flag, now and after every purchase.
        scope.launch {
            get<AppDatabase>().adDao.getPremFlow().collect {
                premiumUser = !(it ?: Prem()).prIdNeeded
                AppOpenAds.setCanShow(!premiumUser)
            }
        }
    }

    fun adService(): AdService = get()

    fun ads(): Ads = get()

    companion object {
        @Volatile
        @JvmStatic
        var premiumUser = false
    }
}
