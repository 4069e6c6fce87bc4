/*
 * Drives the home screen by exposing repository flows for banners, news, promotions, unread count,
 * providers, history, favorites, wallet and balances, and by starting the loads that feed them.
 * Creating the view model calls loadAll, which runs eight repository loads in parallel while the
 * inherited connectionStatus shows a loader, and each refresh method reruns one of those loads
 * alone. handleError tries to turn a server error body into a message on eventFlow before passing
 * it to the base handling. Service checks, payment submission and a once-a-day signal are also
 * started here; their outcomes reach the screen through the exposed flows.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.constants.PaymentInfo
import app.monitor.LoadMonitor
import app.prefs.Preferences
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.GroupRepository
import app.repository.HistoryRepository
import app.repository.HomeRepository
import app.repository.NotificationRepository
import app.repository.PowerFullRepository
import repository.ProvidersRepository
import app.repository.TransactionRepository
import app.repository.WalletXRepository
import app.util.isoDateWithOffset
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AddGroupError
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.FastExBalance
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse as Group
import com.ixmetix.fast_and_shift.data.model.response.HomeBannerResponse
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.WalletXResponse
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import com.ixmetix.fast_and_shift.data.model.response.FastExResponse
import com.ixmetix.fast_and_shift.data.model.response.WalletXBalance
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import java.io.IOException

class HomeViewModel(
   val firstLaunch: Boolean?,
   private val homeRepo: HomeRepository,
   private val repo: NotificationRepository,
   private val historyRepo: HistoryRepository,
   private val favoriteGroupRepo: GroupRepository,
   private val checkRepo: TransactionRepository,
   private val preferences: Preferences,
   private val walletXRepo: WalletXRepository,
   private val fastExRepo: AutoFillRepository,
   private val notificationRepo: NotificationRepository,
   private val powerFullRepo: PowerFullRepository,
   providersRepo: ProvidersRepository,
   bankingRepo: BankingRepository

) : BaseViewModel() {

   /**
    * The exposed names do not match their sources: userFlow is the repository's banners,
    * homeBannerState its news and homeState its promotions. Keep this mapping in mind when
    * matching refresh calls to the flows they update.
    */
   val userFlow = homeRepo.banners
   val homeBannerState = homeRepo.news
   val homeState = homeRepo.promotions
   val repoState = repo.unreadCount
   val providersFlow = providersRepo.providerItemsState
   val favoriteFlow = favoriteGroupRepo.favoriteGroupsRefreshFlow
   val historyFlow = historyRepo.history
   val eventFlow = MutableSharedFlow<String>()

   val checkFlow = checkRepo.serviceCheckFlow
   val walletXFlow = walletXRepo.getWalletXFlow

   /**
    * merge forwards emissions from all three flows in the order they arrive, so collectors receive
    * mixed types; fastExBalanceFlow below filters out the FastExResponse values.
    */
   val fastExFlow = merge(fastExRepo.fastExSharedFlow, fastExRepo.balanceSharedFlow, fastExRepo.cardSharedFlow)
   val bankingFlow = bankingRepo.bankingFlow
   val dailyFlow = bankingRepo.settingsFlow()

   val powerFlow = powerFullRepo.paymentsFlow

   val errorFlow2 = MutableSharedFlow<Boolean>()
   var walletX: WalletXResponse? = null
   var fastExBalance: FastExBalance? = null
   var groups: List<Group>? = null
   var banners: List<HomeBannerResponse>? = null
   var selectedId: Int? = null

   /**
    * Loading starts as soon as an instance is constructed, with the loader shown.
    */
   init {
      loadAll(true)
   }
   fun saveAccountId(id: String) {
      preferences.userSecurePreferences.bio = id
   }
   var scale = 0f
   val authToken: String
      get() = preferences.userSecurePreferences.displayMode

   /**
    * Complete is posted first, so a loader left by the failed call is cleared even when this
    * method handles the error itself and returns early.
    */
   override fun handleError(appError: AppError) {
      connectionStatus.postValue(LoadState.Complete)
      appError.body?.let { responseBody ->
         val adapter = JsonHelper.moshi
            .adapter<ErrorResponse<AddGroupError>>(
               Types.newParameterizedType(
                  ErrorResponse::class.java,
                  AddGroupError::class.java
               )
            )
         // An unreadable or mismatched body gives null, which skips straight to the base handling.
         val response = try {
            adapter.fromJson(responseBody)
         } catch (e: IOException) {
            e.printStackTrace()
            null
         } catch (e: JsonDataException) {
            e.printStackTrace()
            null
         }
         if (response != null) {
            // The nested errors object is written back to JSON and read again as an AddGroupError;
            // if that gives an object, its errors property is shown as text and base handling is
            // skipped.
            val errors = JsonHelper.moshi.adapter(AddGroupError::class.java).toJson(response.errors)?.let { errorsJson ->
               try {
                  JsonHelper.moshi
                     .adapter(AddGroupError::class.java)
                     .fromJson(errorsJson)
               } catch (e: IOException) {
                  e.printStackTrace()
                  null
               }
            }
            if (errors != null){
               // handleError is not a suspend function, so emit runs in a coroutine; with no
               // subscriber collecting, the emitted text is dropped.
               viewModelScope.launch {
                  eventFlow.emit("${errors.errors}")
               }
               return
            }
            // When there are no nested errors but an errorCode is present, the whole body is
            // parsed directly as an AddGroupError instead.
            if (response.errorCode != null) {
               val codeErrors = try {
                  JsonHelper.moshi.adapter<AddGroupError>(Types.getRawType(AddGroupError::class.java)).fromJson(responseBody)
               } catch (e: IOException) {
                  e.printStackTrace()
                  null
               }
               if (codeErrors != null) {
                  viewModelScope.launch {
                     eventFlow.emit("${codeErrors.errors}")
                  }
                  return
               }
            }
         }
      }
      // Reached when there is no body, parsing failed, or neither branch produced an errors
      // object.
      super.handleError(appError)
   }

   fun onBannerClick(banner: HomeBannerResponse, call: (serviceModel: Provider) -> Unit) {
      // Takes the last path segment as a provider id. For example, "promo/42" gives 42, but
      // "promo/42/" ends in an empty segment and gives null, so nothing happens.
      val slugId = banner.url?.split("/")?.lastOrNull()?.toIntOrNull()
      if (slugId != null) {
         // The lookup searches only the providers already loaded in the flow; an unknown id or an
         // empty list means the callback is not invoked.
         val providerFound = providersFlow.value?.firstOrNull { it.id == slugId }
         providerFound?.let(call)
      }
   }

   fun refreshFavorites(showLoader: Boolean = false) = launchInIO {
      if(showLoader) connectionStatus.postValue(LoadState.Loading)
      favoriteGroupRepo.fetchGroupsAndDetails()
      if(showLoader) connectionStatus.postValue(LoadState.Complete)
   }

   fun loadAll(showLoader: Boolean) = launchInIO {
      LoadMonitor.onLoadStarted()
      if(showLoader) connectionStatus.postValue(LoadState.Loading)
      try {
         // awaitAll resumes when all loads finish, or it rethrows the first failure. The finally
         // block still posts Complete in either case.
         listOf(
            async { runLoadHistory() },
            async { runLoadHomeData() },
            async { runLoadHomeFeed() },
            async { runLoadHomeBanners() },
            async { runLoadFastEx() },
            async { runLoadWalletX() },
            async { runLoadFavoriteGroups() },
            async { runFetchRepository() }
         ).awaitAll()
      } finally {
         if(showLoader) connectionStatus.postValue(LoadState.Complete)
      }
   }

   /**
    * Reloads only the repository's banners, the source of userFlow.
    */
   fun refreshHomeData(showLoader: Boolean = false) = launchInIO {
      if(showLoader) connectionStatus.postValue(LoadState.Loading)
      homeRepo.refreshBanners()
      if(showLoader) connectionStatus.postValue(LoadState.Complete)
   }

   /**
    * Uses the same offset and limit as runLoadHistory; change both together so a refresh matches
    * the initial load.
    */
   fun refreshHistory(showLoader: Boolean = false) = launchInIO {
      if(showLoader)  connectionStatus.postValue(LoadState.Loading)
      historyRepo.loadHistory(
         dateFrom = isoDateWithOffset(-365),
         limit = 6,
      )
      if(showLoader)  connectionStatus.postValue(LoadState.Complete)
   }

   private suspend fun runLoadHomeData() {
      homeRepo.refreshBanners()

   }

   private suspend fun runLoadHistory() {
      historyRepo.loadHistory(
         dateFrom = isoDateWithOffset(-365),
         limit = 6,
      )
   }

   private suspend fun runLoadFastEx() {
      fastExRepo.fetchBalance()
   }

   private suspend fun runFetchRepository() {
      repo.fetchUnreadCount()
   }

   private suspend fun runLoadWalletX() {
      walletXRepo.getWallet()
   }

   private suspend fun runLoadHomeFeed() {
      homeRepo.refreshPromotions()
   }

   private suspend fun runLoadHomeBanners() {
      homeRepo.refreshNews()
   }

   private suspend fun runLoadFavoriteGroups() {
      favoriteGroupRepo.fetchGroupsAndDetails()
   }
   /**
    * Reloads only the unread count exposed as repoState.
    */
   fun refreshRepository(showLoader: Boolean = false) = launchInIO(false) {
      if(showLoader) connectionStatus.postValue(LoadState.Loading)
      repo.fetchUnreadCount()
      if(showLoader) connectionStatus.postValue(LoadState.Complete)
   }
   fun refreshHomeExtras(showLoader: Boolean = false) = launchInIO {
      if(showLoader){
         connectionStatus.postValue(LoadState.Loading)
      }
      homeRepo.refreshPromotions()
      if(showLoader){
         connectionStatus.postValue(LoadState.Complete)
      }
   }
   /**
    * The signal fires only when firstLaunch is false or null. For example, if the stored time is
    * 90,000,000 ms old, true is emitted and the stored time becomes now, so the next signal needs
    * another full day.
    */
   fun checkDailyReset() = launchInIO {
      val currentTime = System.currentTimeMillis()
      // more than one day since the last reset
      if (currentTime - preferences.appPreferences.firstTime > 86400000 && firstLaunch != true) {
         errorFlow2.emit(true)
         preferences.appPreferences.firstTime = currentTime

      }
   }

   /**
    * serviceId is converted with toString, so a null id is sent as the text "null".
    */
   fun submitWithParams(serviceId: Int?, params: Map<String, String>) = launchInIO {
      connectionStatus.postValue(LoadState.Loading)
      checkRepo.checkService(serviceId.toString(), params)
      connectionStatus.postValue(LoadState.Complete)

   }

   /**
    * The parameter shadows the userFlow property. The submission's outcome is expected on
    * powerFlow, which is this repository's paymentsFlow.
    */
   fun collectUserFlow(userFlow: PaymentInfo) = launchInIO {
      connectionStatus.postValue(LoadState.Loading)
      powerFullRepo.submitPayment(userFlow)
      connectionStatus.postValue(LoadState.Complete)
   }

   fun verifyToken(token: String) = launchInIO(false) {
      notificationRepo.deleteNotification(token)
   }

   var promotions: List<HomeBannerResponse>? = null
   /**
    * The type test uses a nullable type, so null emissions pass through and map to a null balance.
    */
   val fastExBalanceFlow = fastExFlow.filterIsInstance<FastExResponse?>().map { it?.balanceInfo }
   /**
    * Emits the first WalletXBalance in each list, or null when the list is null or has none.
    */
   val walletXBalanceFlow = bankingRepo.balanceItems.map { items -> items?.filterIsInstance<WalletXBalance>()?.firstOrNull() }
}
