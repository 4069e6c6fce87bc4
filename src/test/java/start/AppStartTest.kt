package start

import android.app.Application
import android.provider.Settings
import app.api.AuthRepository
import app.api.ProviderCheckRepository
import app.api.ProvidersRepository
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import app.core.AppState
import app.home.HomeViewModel
import backend.StandInServer
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.di.module.AppModules
import com.ixmetix.fast_and_shift.di.module.KoinModules
import com.ixmetix.fast_and_shift.di.module.appModule
import com.ixmetix.fast_and_shift.di.module.dateModule
import com.ixmetix.fast_and_shift.di.module.module
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.definition.Kind
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Koin started with the modules App loads, in App's order: every definition that needs no
 * argument from its screen resolves.
 * (The real App can't be created under Robolectric yet: AppsFlyer's init needs its licence
 * verification classes, which no served package holds.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStartTest {
    private val server = StandInServer().start()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        System.setProperty(AppModules.BASE_URL_PROPERTY, server.baseUrl)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                module.plus(KoinModules.coreModule).plus(AppModules.getModules()).plus(appModule)
                    .plus(KoinModules.factoryModule).plus(dateModule)
            )
        }
        AppState.token = null
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        System.clearProperty(AppModules.BASE_URL_PROPERTY)
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionWithoutScreenArgumentsResolves() {
        val failures = mutableListOf<String>()
        var resolved = 0
        koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().forEach { def ->
            try {
                koin.get<Any>(def.primaryType, def.qualifier)
                resolved++
            } catch (e: Exception) {
                // A view model built from its screen's arguments cannot be made without them.
                val needsArguments = def.kind == Kind.Factory &&
                    generateSequence<Throwable>(e) { it.cause }.any { it.javaClass.simpleName.contains("Parameter") }
                if (!needsArguments) failures += "${def.primaryType.simpleName}: $e"
            }
        }
        assertEquals(emptyList<String>(), failures)
        assertTrue(resolved > 100)
    }
}
