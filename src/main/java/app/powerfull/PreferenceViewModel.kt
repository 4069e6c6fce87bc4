/*
 * Exposes the service and address-detail flows from the repository and loads them on request,
 * posting Loading and Complete around each call.
 */
package app.powerfull

import app.base.BaseViewModel
import app.base.LoadState
import app.prefs.Preferences
import app.repository.PowerFullRepository

class PreferenceViewModel constructor(private val repo : PowerFullRepository, private val preferences: Preferences) :BaseViewModel() {
    val stateFlow = repo.servicesFlow;
    val eventFlow = repo.addressDetailsFlow;
    fun selectItem(id : Int) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.fetchAddressDetails(id)
        connectionStatus.postValue(LoadState.Complete)
    }
    /**
     * Refetches the service list, whose result appears in stateFlow.
     */
    fun clearCache() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.fetchServices()
        connectionStatus.postValue(LoadState.Complete)
    }
    /**
     * Reads and writes secondTime in the app preferences on every access; no value is held here.
     */
    var storedValue : Int
        get() = preferences.appPreferences.secondTime
        set(value) { preferences.appPreferences.secondTime = value }
}
