/*
 * Registers the ad service and the app-open ad manager as Koin singletons; the manager gets its
 * AdService from the same module.
 */
package com.tordazo.ad_module.ads

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val adModule = module {
    single< AdService> {
        AdHelperImpl(androidContext())
    }
    single<AppOpenAds> {
        AppOpenAds(androidApplication(), get())
    }
}
