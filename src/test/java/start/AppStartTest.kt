package start

import android.app.Application
import app.api.ProviderCheckRepository
import app.api.ProvidersRepository
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import app.home.HomeViewModel
import com.ixmetix.fast_and_shift.di.module.KoinModules
import com.ixmetix.fast_and_shift.di.module.appModule
import com.ixmetix.fast_and_shift.di.module.dateModule
import com.ixmetix.fast_and_shift.di.module.module
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.definition.Kind
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The real App, created by Robolectric from the manifest, starts Koin with its modules: every
 * definition that needs no argument from its screen resolves.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val launcher = AppLauncher()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        launcher.up()
    }

    @After
    fun tearDown() = launcher.close()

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
