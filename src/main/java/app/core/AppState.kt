/*
 * Holds process-wide mutable state in a singleton that other code reads and writes directly, with
 * no locking. Assigning fastExResponse also moves status to RECEIVED. The language is read from
 * stored preferences the first time AppState is touched.
 */
package app.core

import android.app.Application
import app.constants.FetchStatus
import app.constants.LanguageCode
import app.constants.ThemeMode
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.response.Balance
import com.ixmetix.fast_and_shift.data.model.response.ConfigResponse
import com.ixmetix.fast_and_shift.data.model.response.FastExResponse
import com.ixmetix.fast_and_shift.data.model.response.Profile
import com.ixmetix.fast_and_shift.data.model.response.QrData
import com.ixmetix.fast_and_shift.data.model.response.WalletXResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.context.GlobalContext

object AppState {

    var config: ConfigResponse? = null
    var userData: UserData? = null
    var isLoaded: Boolean = false
    var isRefreshing: Boolean = false
    var token: String? = null
    var profile: Profile? = null
    var balance: Balance? = null
    var qrData: QrData? = null
    var walletXResponse: WalletXResponse? = null

    var fastExResponse: FastExResponse? = null
        set(value) {
            // Any assignment, including null, marks the fetch as received.
            field = value
            status = FetchStatus.RECEIVED
        }

    /**
     * This is resolved once through application, so Koin must already hold the Application when
     * AppState is first accessed.
     */
    var language = application.getLanguage() ?: LanguageCode.ARMENIAN.code
    var themeMode: ThemeMode = ThemeMode.Light
    /**
     * With no replay, an emit made while nobody is collecting is dropped rather than kept.
     */
    var events: MutableSharedFlow<Boolean> = MutableSharedFlow()
    var status = FetchStatus.IDLE

    val fastExBalance get() = fastExResponse?.balanceInfo

    val application get() = GlobalContext.get().get<Application>()

    val cache = mutableMapOf<String, Any>()

    /**
     * If profile is null, the link ends with the text "null".
     */
    val installUrl get() = "https://merchants.wallet.example/install?ref-id=" + profile?.ixmeTixId

    /** The switches of optional features: FastEx is offered unless switched off. */
    val features = Features()

    class Features {
        var isFastexEnabled: Boolean = true
    }
}
