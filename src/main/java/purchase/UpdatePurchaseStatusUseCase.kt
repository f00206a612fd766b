package purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.tordazo.ad_module.database.AppDatabase
import com.tordazo.ad_module.database.Prem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Writes the purchase status to the prem row. status true means premium is still to be bought.
 */
class UpdatePurchaseStatusUseCase(private val database: AppDatabase) {
  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

  /**
   * Asks the store for the owned in-app purchases and subscriptions and stores whether any is
   * bought. When the store does not answer OK, the stored status stays as it is.
   */
  fun checkPurchases(billingClient: BillingClient) {
    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { inappResult, inapp ->
      billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { subsResult, subs ->
        if (inappResult.responseCode == BillingClient.BillingResponseCode.OK &&
          subsResult.responseCode == BillingClient.BillingResponseCode.OK) {
          updateStatus((inapp + subs).none { it.purchaseState == Purchase.PurchaseState.PURCHASED })
        }
      }
    }
  }

  fun updateStatus(status: Boolean) {
    scope.launch { database.adDao.insertPrem(Prem(id = 0, prIdNeeded = status)) }
  }
}
