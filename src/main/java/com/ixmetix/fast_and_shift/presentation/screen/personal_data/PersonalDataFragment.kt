/*
 * Shows the user's profile details and lets them start a phone or email change after a PIN check.
 * On view creation the fragment wires the click handlers, starts collecting the view model's
 * profile state, then triggers a profile refresh, so each emitted profile is rendered by
 * bindProfile. Both edit buttons open the PIN dialog, whose verified callback routes to the
 * matching change screen. The companion's show navigates here and listens on a result key, and a
 * back press posts an empty result on that key, which fires the caller's listener.
 */
package com.ixmetix.fast_and_shift.presentation.screen.personal_data

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.response.Profile
import com.ixmetix.fast_and_shift.databinding.FragmentPersonalDataBinding
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.change_email.ChangeEmailFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.change_phone.ChangePhoneFragment
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import kotlinx.coroutines.Job
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.ProfileViewModel

class PersonalDataFragment :
    BaseVmFragment<ProfileViewModel, FragmentPersonalDataBinding>() {

    override fun getScreenName(): String =
        "personal_data"

    override val viewModel: ProfileViewModel by viewModel()

    val hideBottomNavigation: Boolean = true

    /**
     * Posts an empty bundle under the request key before deferring to the base decision, so the
     * listener given to show runs on each back press that reaches here, whatever the base class
     * returns.
     */
    override fun shouldInterceptBack(): Boolean {
        setFragmentResult(
            PERSONAL_DATA_FRAGMENT_REQUEST_KEY,
            bundleOf(),
        )
        return super.shouldInterceptBack()
    }

    private fun getLoadingJob(): Job {
        return viewModel.refreshProfile()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
        // Runs after observeViewModel so the collector is already registered when the refresh
        // updates profileState.
        getLoadingJob()
    }

    private fun bindProfile(profile: Profile?) {
        // A null profile leaves the views untouched, so text from an earlier bind stays on screen.
        if (profile != null) {
            binding.apply {
                // Имя
                fifthValue.text = profile.displayName

                // Кнопка смены телефона
                editPhone.text = getString(R.string.personal_helpers).lowercase()

                // Почта
                if (profile.email.isNullOrBlank()) {
                    // A null or blank email shows the skip label and turns the edit button into an
                    // add action, while a present email reuses the same button label as the phone
                    // row.
                    thirdValue.text = getString(R.string.personal_skip).lowercase()
                    editEmail.text = getString(R.string.personal_add).lowercase()
                }
                else {
                    editEmail.text = getString(R.string.personal_helpers).lowercase()
                    thirdValue.text = profile.email
                }

                // Имя пользователя
                sixthValue.text = profile.username
            }
        }
    }

    private fun setupListeners() {
        binding.apply {
            // Back launcher
            appBar.setOnBackClickListener {
                finishHost()
            }

            // Смена телефона
            editPhone.setClickListener {
                // The change screen opens only after the PIN dialog calls verified with the user
                // data.
                EnterPinCodeFragment.showDialog(
                    host = mainActivity,
                    verified = { userData -> openChangePhone(userData) },
                )
            }

            // Смена почты
            editEmail.setClickListener {
                EnterPinCodeFragment.showDialog(
                    host = mainActivity,
                    verified = { userData -> openChangeEmail(userData) },
                )
            }
        }
    }

    private fun openChangePhone(userData: UserData) {
        ChangePhoneFragment.listenForSuccess(mainActivity)
    }

    private fun openChangeEmail(userData: UserData) {
        // Forwards this screen's own skip_foreground_after_back_key argument to the email screen,
        // falling back to false when the fragment has no arguments bundle.
        ChangeEmailFragment.open(
            mainActivity,
            bundleOf(
                "skip_foreground_after_back_key" to
                    (arguments?.getBoolean("skip_foreground_after_back_key")
                        ?: false),
            ),
        )
    }

    private fun observeViewModel() {
        viewModel.profileState.collectWhenStarted(viewLifecycleOwner) {
            onProfileUpdated(it)
        }
    }

    private fun onProfileUpdated(profile: Profile?) {
        bindProfile(profile)
    }

    companion object {

        /**
         * Shared by shouldInterceptBack, which posts the result, and show, which registers for it.
         */
        private const val PERSONAL_DATA_FRAGMENT_REQUEST_KEY =
            "personal_data_fragment_request_key"

        fun show(
            activity: AppCompatActivity?,
            shouldPopTillProfileOnBackPressed: Boolean = false,
            onResultListener: (() -> Unit)? = null,
        ) {
            // Stores the flag under skip_foreground_after_back_key, the key openChangeEmail later
            // reads: show(activity, true) puts true here, and the email screen then receives true.
            val args = bundleOf(
                "skip_foreground_after_back_key" to
                    shouldPopTillProfileOnBackPressed,
            )
            // With a null activity show does nothing, so there is no navigation and the listener
            // never runs.
            if (activity != null) {
                // The result callback ignores the key and bundle and only invokes the optional
                // listener, so any result on the key counts as a return from this screen.
                activity.navigateToDestination(
                    R.id.personalDataFragment,
                    args,
                    resultKeys = arrayOf(PERSONAL_DATA_FRAGMENT_REQUEST_KEY),
                    resultCallback = { _, _ ->
                        onResultListener?.invoke()
                    },
                )
            }
        }
    }
}
