/*
 * Wraps a Google Play BillingClient for one premium in-app product and one monthly subscription.
 * On construction it connects, loads both prices into StateFlows, derives a purchase status from
 * the queried in-app purchases, and mirrors the stored Prem.prIdNeeded flag into LiveData.
 * createPurchase stores an action, reads the stored flag on a background thread and, only if it is
 * true, reconnects and launches the billing flow. Purchase results arrive in onPurchasesUpdated,
 * which acknowledges new purchases, updates the status, runs the stored action and logs an
 * analytics event.
 */
package purchase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.tordazo.ad_module.database.AppDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.tordazo.ad_module.database.Prem
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PurchaseService(
  context: Context,
  private val database: AppDatabase,
  private val updatePurchaseStatusUseCase: UpdatePurchaseStatusUseCase
) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
  /**
   * Each createPurchase call overwrites this action, and handlePurchase runs it only for a new,
   * unacknowledged purchase; the default does nothing.
   */
  private var pendingAction: () -> Unit = {}
  /**
   * SupervisorJob keeps one failed child coroutine from cancelling the others, so later price
   * emissions and the database collection keep running.
   */
  private val scope = Dispatchers.Main
    .plus(SupervisorJob()).let { CoroutineScope(it) }

  private val billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
  /**
   * Each price shows "..." until its SKU details query returns a matching SKU.
   */
  private val mutablePremiumPrice = MutableStateFlow("...")
  val premiumPrice: StateFlow<String> get() = mutablePremiumPrice
  private val mutableMonthlyPrice = MutableStateFlow("...")
  val monthlyPrice: StateFlow<String> get() = mutableMonthlyPrice
  private val analytics = Firebase.analytics
  private val purchaseStatus = MutableLiveData<Boolean>()

  init {
    billingClient.startConnection(object : BillingClientStateListener {
      override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
          updatePurchaseStatusUseCase.checkPurchases(billingClient)
          val skuList = listOf(
            sku_id_premium
          )
          val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType("inapp")
          // Prices come from two separate queries because each SkuDetailsParams carries a single
          // type: "inapp" for premium and "subs" for the subscription.
          billingClient.querySkuDetailsAsync(params.build(), ::collectPremiumSkus)
          val skuList2 = listOf(
            sku_id_monthly_subscription
          )
          val params2 = SkuDetailsParams.newBuilder()
            .setSkusList(skuList2)
            .setType("subs")
          billingClient.querySkuDetailsAsync(params2.build(), ::collectMonthlySkus)
        }

        // This block runs even when setup failed, and it reads only the first in-app purchase. A
        // state of 0 or 1 gives updateStatus(false); a null list or any other state gives true. An
        // empty list makes first() throw, and the catch then calls checkPurchases, but only if
        // setup was OK.
        try {
          val purchaseState = billingClient.queryPurchases("inapp")
            .purchasesList?.let { it.first()?.purchaseState }
          if (purchaseState == 0 || purchaseState == 1) {
            updatePurchaseStatusUseCase.updateStatus(false)
          } else {
            updatePurchaseStatusUseCase.updateStatus(true)
          }
        } catch (e: Exception) {
          if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            updatePurchaseStatusUseCase.checkPurchases(billingClient)
          }
        }
      }

      override fun onBillingServiceDisconnected() {

      }
    })
    // The database collection starts right away and does not wait for the billing connection.
    initPrEvents()
  }

  /**
   * The BillingResult is ignored; a null list emits nothing, so the price stays at its last value.
   */
  private fun collectPremiumSkus(e: BillingResult, list: List<SkuDetails>?) {
    list ?: return
    scope.launch {
      list.forEach { skuDetails ->
        if (skuDetails.sku == sku_id_premium) {
          mutablePremiumPrice.emit(skuDetails.price)
        }
      }
    }
  }

  private fun collectMonthlySkus(e: BillingResult, list: List<SkuDetails>?) {
    list ?: return
    scope.launch {
      list.forEach { skuDetails ->
        if (skuDetails.sku == sku_id_monthly_subscription) {
          mutableMonthlyPrice.emit(skuDetails.price)
        }
      }
    }
  }

  /**
   * Sends the SKU, its displayed price string and the raw purchase JSON as a standard Firebase
   * purchase event.
   */
  private fun logPurchaseEvent(skuName: String, skuPrice: String,
                               originalJson: String) {
    val bundle = Bundle().apply {
      putString(FirebaseAnalytics.Param.ITEM_ID, skuName)
      putString(FirebaseAnalytics.Param.PRICE, skuPrice)
      putString(FirebaseAnalytics.Param.CONTENT, originalJson)
    }
    analytics.logEvent(
      FirebaseAnalytics.Event.PURCHASE, bundle)
  }

  private fun runPendingAction() = pendingAction()

  /**
   * Only a PURCHASED purchase that is not yet acknowledged does anything here, so
   * already-acknowledged, pending or unspecified purchases change nothing in this method.
   */
  private fun handlePurchase(purchase: Purchase) {
    if (purchase.purchaseState ==
      Purchase.PurchaseState.PURCHASED) {
      if (!purchase.isAcknowledged) {
        val params =
          AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The acknowledgement is asynchronous, and the status update and stored action below run
        // without waiting for it; its response goes to onAcknowledgePurchaseResponse.
        billingClient.acknowledgePurchase(params, this)
        updatePurchaseStatusUseCase.updateStatus(false)
        runPendingAction()
        // With no SKUs listed, the premium SKU is assumed. For skus ["monthly_subscription"], the
        // current monthlyPrice value is logged, which is still "..." if that price has not loaded
        // yet.
        val sku = purchase.skus.firstOrNull() ?: sku_id_premium
        val skuPrice = (if (sku == sku_id_monthly_subscription) monthlyPrice else premiumPrice).value
        logPurchaseEvent(sku, skuPrice, purchase.originalJson)
      }
    } else if (purchase.purchaseState ==
      Purchase.PurchaseState.PENDING) {
    } else if (purchase.purchaseState ==
      Purchase.PurchaseState.UNSPECIFIED_STATE) {
    }
  }

  /**
   * A missing row maps to a default Prem(). flowOn moves the DAO flow and the map step onto IO,
   * while collect runs on Main and posts prIdNeeded to the LiveData.
   */
  private fun initPrEvents() {
    scope.launch {
      database.adDao.getPremFlow()
        .map { it ?: Prem() }
        .flowOn(Dispatchers.IO)
        .collect { purchaseStatus.postValue(it.prIdNeeded) }
    }
  }

  /**
   * Only the first purchase in the list is handled. ITEM_ALREADY_OWNED sets the status to false
   * directly, and the same first-in-app-purchase check as in setup then runs for every result
   * code.
   */
  override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !list.isNullOrEmpty()) {
      handlePurchase(list.first())
    } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
      updatePurchaseStatusUseCase.updateStatus(false)
    }
    try {
      val purchaseState = billingClient.queryPurchases("inapp").purchasesList?.let {
        it.first()?.purchaseState
      }
      if (purchaseState == 0 || purchaseState == 1) {
        updatePurchaseStatusUseCase.updateStatus(false)
      } else {
        updatePurchaseStatusUseCase.updateStatus(true)
      }
    } catch (e: Exception) {
      if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        updatePurchaseStatusUseCase.checkPurchases(billingClient)
      }
    }
  }

  override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {}

  // Reads the stored status off the main thread and reports it to the callback.
  fun checkPurchaseStatus(callBackCheck: PurchaseCallback) {
    // A new executor is created for each call, and the callback's onResult runs on that background
    // thread, not on Main. Only onStatusPosted is posted back to the main looper.
    val executor = Executors.newSingleThreadExecutor()
    val handler = Handler(Looper.getMainLooper())
    executor.execute {
      val temp = database.adDao.getPrem()
      callBackCheck.onResult((temp ?: Prem()).prIdNeeded)
      handler.post {
        onStatusPosted()
      }
    }
  }

  fun createPurchase(activity: Activity, id: String, type: String,
                     action: () -> Unit) {
    // The action is stored before the status check, so it is kept even when the stored flag stops
    // the flow from launching.
    pendingAction = action
    scope.launch {
      checkPurchaseStatus(CreatePurchaseCallback(id, type,
        this@PurchaseService, activity))
    }
  }

  fun refreshPurchaseStatus() {
    updatePurchaseStatusUseCase.checkPurchases(billingClient)
  }

  fun prepareForPurchase(activity: Activity) {
  }

  private fun logDebug(string: String) = Log.d("RrLog", string)

  private fun onStatusPosted() {}

  fun getPurchaseStatusLiveData(): LiveData<Boolean> = purchaseStatus

  /**
   * Proceeds only when the stored prIdNeeded flag is true, and then opens a fresh billing
   * connection whose setup listener queries and launches the requested SKU.
   */
  class CreatePurchaseCallback(private val id: String,
                               private val type: String,
                               private val service: PurchaseService,
                               private val activity: Activity) :
    PurchaseCallback {
    override fun onResult(myResponse: Boolean) {
      if (!myResponse) return
      service.prepareForPurchase(activity)
      service.logDebug("createPurchase")
      service.billingClient.startConnection(
        SkuDetailsListener(id, type, service, activity))
    }

    class SkuDetailsListener(private val skuId: String,
                             private val skuType: String,
                             private val service: PurchaseService,
                             private val activity: Activity) :
      BillingClientStateListener {
      override fun onBillingServiceDisconnected() {}

      /**
       * Queries details for just the requested SKU and type; setup failures and disconnects are
       * ignored, so no flow is launched.
       */
      override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
          val skuList = ArrayList<String>().apply {
            add(skuId)
          }
          val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)

          service.billingClient.querySkuDetailsAsync(params.build(),
            ::launchBillingFlow)
        }
      }

      /**
       * A null list launches nothing. A flow starts for each returned detail whose SKU equals the
       * requested id, so normally there is at most one.
       */
      private fun launchBillingFlow(e: BillingResult, skuDetailsList: List<SkuDetails>?) {
        skuDetailsList ?: return
        for (skuDetails in skuDetailsList) {
          if (skuDetails.sku.equals(skuId)) {
            val flowParams =
              BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()

            service.billingClient.launchBillingFlow(activity, flowParams)
          }
        }
      }
    }
  }

  interface PurchaseCallback {
    fun onResult(myResponse: Boolean)
  }

  /**
   * These ids are matched against the SKU strings returned by Play, both when collecting prices
   * and when choosing which price to log.
   */
  companion object {
    private const val sku_id_premium = "premium"
    private const val sku_id_monthly_subscription = "monthly_subscription"
  }
}
