/*
 * Registers one shared IronSourceAdsImpl as the Ads implementation in the Koin graph.
 */
package app.ads

import com.tordazo.ad_module.database.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val adsModule = module {
    single<Ads> { IronSourceAdsImpl(androidContext(), get<AppDatabase>()) }
}
