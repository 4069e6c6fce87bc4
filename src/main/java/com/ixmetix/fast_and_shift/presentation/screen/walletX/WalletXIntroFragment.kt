/*
 * Shows the intro screen for the wallet flow named in the fragment arguments, using the Migrate
 * texts or the create texts. The primary button passes the same raw mode string on to
 * WalletXSetupFragment, and the secondary button closes the host. A flag set in onStart lets a
 * view rebuilt for the same fragment instance replay its animation backwards.
 */
package com.ixmetix.fast_and_shift.presentation.screen.walletX

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentWalletxIntroBinding
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import app.wallet2.SchemaHelper
import app.wallet2.SchemaMode

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class WalletXIntroFragment :
    BaseVmFragment<SchemaHelper, FragmentWalletxIntroBinding>() {

    /**
     * NONE adds no locking, so the first read must come from one thread. The view model is
     * resolved from the fragment's own ViewModelStore through the current Koin scope.
     */
    override val viewModel: SchemaHelper by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            SchemaHelper::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }
    override fun getScreenName(): String = "walletX_intro"

    /**
     * False during the first onViewCreated, because onViewCreated runs before onStart. It is true
     * only when the view is rebuilt for an instance that has already started.
     */
    private var hasStarted = false
    private fun setupButtons() {
        binding.primaryBtn.setOnClick {
            // The argument string is passed unchanged, so a missing argument reaches the setup
            // screen as null.
            WalletXSetupFragment.launch(
                mainActivity,
                arguments?.getString(SchemaMode::class.java.name)
            )
        }
        binding.secondaryBtn.setOnClick { finishHost() }

    }

    private fun renderFlow() {
        val flowName = arguments?.getString(SchemaMode::class.java.name)

        val mode =
            SchemaMode.entries.firstOrNull { it.name == flowName }

        if (mode == SchemaMode.Migrate) {

            binding.appBar.title = getString(R.string.migrate_wallet_X)

            binding.titleText.setText(R.string.what_is_migrate_wallet_X)
            binding.descriptionText.setText(R.string.migrate_what_to_do)
            binding.footerText.setText(R.string.migrate_make_sure)

        } else {

            binding.appBar.title = getString(R.string.what_is_wallet_x) 

            binding.titleText.setText(R.string.what_is_wallet_X)
            binding.descriptionText.setText(R.string.create_what_to_do)
            binding.footerText.setText(R.string.migrate_what_to_do)
        }
    }

    override fun onStart() {
        super.onStart()
        hasStarted = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Once the screen has been started before, play the animation backwards from its end
        if (hasStarted) {
            binding.animationView.progress = 1f
            binding.animationView.speed = -1f
            binding.animationView.playAnimation()
        }
        renderFlow()
        setupButtons()

    }

    companion object {

        fun launch(
            activity: FragmentActivity?,
            flow: SchemaMode
        ) {
            activity?.navigateToDestination(
                destinationId = R.id.walletXIntroFragment,
                args = bundleOf(
                    SchemaMode::class.java.name to flow.name
                )
            )
        }
    }


}
