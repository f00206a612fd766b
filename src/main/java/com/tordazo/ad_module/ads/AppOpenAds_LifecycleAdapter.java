/*
 * Forwards lifecycle events from a LifecycleOwner to an AppOpenAds instance. On each ON_RESUME
 * event outside the catch-all onAny pass, it calls appOpenAds.onStart(). When a logger is
 * supplied, the call runs only if the logger approves it.
 */
package com.tordazo.ad_module.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAds_LifecycleAdapter implements GeneratedAdapter {
  final AppOpenAds appOpenAds;

  AppOpenAds_LifecycleAdapter(AppOpenAds appOpenAds) {
    this.appOpenAds = appOpenAds;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        appOpenAds.onStart();
      }
    }
  }
}
