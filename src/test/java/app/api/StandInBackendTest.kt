package app.api

import start.AppLauncher
import android.app.Application
import app.core.AppState
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.AuthError
import com.ixmetix.fast_and_shift.data.exceptions.ExceptionHandler
import com.ixmetix.fast_and_shift.data.exceptions.GlobalError
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import com.ixmetix.fast_and_shift.data.model.request.PosBody
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.utils.helper.ExceptionAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * The app's own network module (AppModules: Retrofit, Moshi, ApiConfig, SessionInterceptor) talks
 * to the backend stand-in, and the error bodies it gets back are the ones the screens parse.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandInBackendTest {
    private val launcher = AppLauncher()
    private val server = launcher.server
    private val moshi = Moshi.Builder().add(ExceptionAdapter.create()).add(KotlinJsonAdapterFactory()).build()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        launcher.up(emptyList())
    }

    @After
    fun tearDown() = launcher.close()

    private fun login(password: String = "secret1") = runBlocking {
        val auth = koin.get<AuthRepository>()
        val token = auth.login(LoginRequest("+37499000001", password)).data!!.verificationToken!!
        val code = server.backend.issuedCodes.getValue("+37499000001").last()
        AppState.token = auth.loginVerifyOtp(VerifyOtpRequest("+37499000001", token, code)).data!!.jwt
    }

    private fun failure(block: suspend () -> Unit) = runBlocking {
        try {
            block(); throw AssertionError("the call should have failed")
        } catch (e: HttpException) {
            ExceptionHandler(RuntimeEnvironment.getApplication()).handleException(e)
        }
    }

    @Test
    fun loginThenPayABillChangesBalanceAndHistory() = runBlocking {
        login()
        val profile = koin.get<UserProfileRemote>()
        assertEquals(150_000.0, profile.getUserBalance().data!!.balance!!, 0.0)

        val check = koin.get<ProviderCheckRepository>().checkProvider("102", mapOf("subscriber" to "100042"))
        val logId = check.data!!.checkResult!!.single().checkLogId.toString()
        koin.get<ProvidersRepository>().pay(PayRequest("102", logId, "balance", null, mapOf("amount" to 2500)))

        assertEquals(147_500.0, profile.getUserBalance().data!!.balance!!, 0.0)
        val history = koin.get<HistoryRepository>().getFilteredHistory(emptyMap<String, String>(), null, null, 20, 1)
        assertEquals("Electricity", history.data!!.transactions!!.first().label)
    }

    @Test
    fun aCallWithoutSessionIs401() {
        val error = failure { koin.get<UserProfileRemote>().getUserBalance() }
        assertEquals(401, (error.exception as HttpException).code())
    }

    @Test
    fun aRefusedPaymentCarriesAGlobalErrorBody() {
        login()
        val error = failure {
            val check = koin.get<ProviderCheckRepository>().checkProvider("101", mapOf("phone" to "+37455000000"))
            val logId = check.data!!.checkResult!!.single().checkLogId.toString()
            koin.get<ProvidersRepository>().pay(PayRequest("101", logId, "balance", null, mapOf("amount" to 1_000_000)))
        }
        val body = moshi.adapter(GlobalError::class.java).fromJson(error.body!!)!!
        assertEquals(400, (error.exception as HttpException).code())
        assertTrue(body.message!!.startsWith("Not enough money"))
    }

    @Test
    fun aWrongPasswordCarriesFieldErrors() {
        val error = failure { login(password = "wrong") }
        val type = Types.newParameterizedType(ErrorResponse::class.java, AuthError::class.java)
        val body = moshi.adapter<ErrorResponse<AuthError>>(type).fromJson(error.body!!)!!
        assertEquals("Wrong password", body.errors!!.password)
        assertNotNull(body.status)
    }

    @Test
    fun anUnknownPointOfSaleIsNotFound() {
        login()
        // The POS and transfer screens take a 404 whose status is NOT_FOUND for "no such code".
        val error = failure { koin.get<QrRepository>(named("defaultRetrofit")).partnerPosQrRequest("idram", PosBody("terminal=no-such-pos;amount=100")) }
        assertEquals(404, (error.exception as HttpException).code())
        assertEquals("NOT_FOUND", moshi.adapter(AppError::class.java).fromJson(error.body!!)!!.status)
    }
}
