/*
 * Collects a junior's personal details as the first of two registration steps and passes them on
 * to the image step. The view model is built by Koin from a JuniorIdentifyRequest, which launch
 * stores in the arguments under "junior_request". Each text edit and picker choice is written into
 * the view model, and then the Continue button's enabled state is checked again. Continue builds a
 * VerifyJuniorRequest from the view model's current values and hands it to
 * JuniorImageFragment.show. Listeners are wired in onViewCreated because they need the binding.
 */
package com.ixmetix.fast_and_shift.presentation.screen.junior_register.first_page

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.Gender
import com.ixmetix.fast_and_shift.data.model.response.JuniorIdentifyRequest
import com.ixmetix.fast_and_shift.data.model.response.MemberType
import com.ixmetix.fast_and_shift.data.model.response.VerifyJuniorRequest
import com.ixmetix.fast_and_shift.databinding.FragmentJuniorPersonalInfoBinding
import com.ixmetix.fast_and_shift.presentation.screen.junior_register.second_page.JuniorImageFragment
import app.navigation.bottom.navigateToDestination
import app.core.showDatePicker
import app.core.showAddressChooser as showListPicker
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setMaxLength
import app.lifecycle.flows.getFragmentString as stringOf
import app.lifecycle.flows.onTextChanged as textChanges
import app.lifecycle.flows.setOnSafeClickListener as throttledClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import junior.PersonalInfoViewModel

class JuniorPersonalInfoFragment :
    BaseVmFragment<PersonalInfoViewModel, FragmentJuniorPersonalInfoBinding>() {

    /**
     * Koin hands the request from getJuniorRequest to the view model as its parameter, and a
     * missing request is passed on as null.
     */
    val currentViewModel: PersonalInfoViewModel by viewModel(
        parameters = { parametersOf(getJuniorRequest()) }
    )

    /**
     * The base class works through viewModel, so this getter returns the same Koin-backed instance
     * that the rest of the fragment uses as currentViewModel.
     */
    override val viewModel: PersonalInfoViewModel get() = currentViewModel

    val isFullScreen: Boolean = true

    override fun getScreenName(): String =
        "junior_create_account_first_step"

    /**
     * Returns null when there are no arguments or when the stored value is not a
     * JuniorIdentifyRequest. API 33 and above use the typed BundleCompat lookup, and older
     * versions use the untyped call with a safe cast.
     */
    private fun getJuniorRequest(): JuniorIdentifyRequest? {
        val bundle = arguments ?: return null
        return if (Build.VERSION.SDK_INT >= 33) {
            BundleCompat.getParcelable(bundle, "junior_request", JuniorIdentifyRequest::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("junior_request") as? JuniorIdentifyRequest
        }
    }

    private fun setupListeners() = binding.run {
        appBar.setOnBackClickListener {
            finishHost()
        }

        // The button state is recomputed right after the picker opens, and again once a choice is
        // made in the picker.
        selectRelation.throttledClick {
            showRelationPicker()
            updateContinueButton()
        }

        selectGender.throttledClick {
            showGenderPicker()
            updateContinueButton()
        }

        selectBirthday.throttledClick {
            showBirthdayPicker()
            updateContinueButton()
        }

        // The max length is read from a string resource and parsed with toInt, so a non-numeric
        // resource value throws while the listeners are being set up.
        childFirstNameEdit.setMaxLength(this@JuniorPersonalInfoFragment.stringOf(ResourceIds2.email_max_length).toInt())
        childFirstNameEdit.textChanges {
            currentViewModel.updateFirstName(it)
            updateContinueButton()
        }

        childLastNameEdit.setMaxLength(this@JuniorPersonalInfoFragment.stringOf(ResourceIds2.last_name_max_length).toInt())
        childLastNameEdit.textChanges {
            currentViewModel.updateLastName(it)
            updateContinueButton()
        }

        childInitialEdit.setMaxLength(this@JuniorPersonalInfoFragment.stringOf(ResourceIds2.initial_max_length).toInt())
        childInitialEdit.textChanges {
            currentViewModel.updateInitial(it)
            updateContinueButton()
        }

        // juniorId is null when the view model holds no request. Member type and gender are sent
        // as their value fields, and the enabled check makes sure both are set before a click can
        // get here.
        continueButton.throttledClick {
            val juniorRequest = currentViewModel.juniorRequest
            JuniorImageFragment.show(
                mainActivity,
                VerifyJuniorRequest(
                    juniorRequest?.juniorId,
                    currentViewModel.birthday,
                    currentViewModel.firstName,
                    currentViewModel.lastName,
                    currentViewModel.initial,
                    currentViewModel.memberType?.value,
                    currentViewModel.gender?.value
                ),
            )
        }
    }

    /**
     * Every picker must have a value, and each of the three names must be at least two characters
     * long. For example, initial "A" keeps the button disabled, while "AB" enables it once the
     * other fields are filled.
     */
    private fun updateContinueButton() = binding.run {
        val first = currentViewModel.firstName
        val last = currentViewModel.lastName
        val initial = currentViewModel.initial
        continueButton.isEnabled =
            currentViewModel.birthday != null &&
            currentViewModel.gender != null &&
            currentViewModel.memberType != null &&
            first != null && first.length > 1 &&
            last != null && last.length > 1 &&
            initial != null && initial.length > 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupListeners runs before bindUsername, but fourthInput has no text listener here, so
        // prefilling it does not change the button state.
        setupListeners()
        bindUsername()
    }

    private fun bindUsername() = binding.run {
        // Marks this screen as step 1 of 2. The username is taken from the request and is null
        // when no request was passed.
        progressView.setStep(1, 2)
        fourthInput.setText(currentViewModel.juniorRequest?.username)
    }

    private fun showBirthdayPicker() {
        mainActivity?.hideKeyboard()
        mainActivity?.showDatePicker {
            // The picker's date string is stored in the view model unchanged and also shown as the
            // button's label.
            currentViewModel.updateBirthday(it)
            binding.selectBirthday.text = it
            updateContinueButton()
        }
    }

    private fun showGenderPicker() {
        mainActivity?.hideKeyboard()
        mainActivity?.let {
            // Each pair holds a Gender and its display text. The picker lists the texts and
            // returns the index of the choice, and that index is looked up in the same list, so
            // the choice and the stored value always match.
            val genders = Gender.getResourcedValues(requireContext())
            it.showListPicker(
                stringOf(ResourceIds2.junior_select_gender),
                genders.map { it.second },
                "popup_junior_pick_gender"
            ) { (index, text) ->
                currentViewModel.updateGender(genders[index].first)
                binding.selectGender.text = text
                updateContinueButton()
            }
        }
    }

    private fun showRelationPicker() {
        mainActivity?.hideKeyboard()
        mainActivity?.let {
            // Works the same way as the gender picker, except that the chosen MemberType goes to
            // updateRelation.
            val memberTypes = MemberType.getResourcedValues(requireContext())
            it.showListPicker(
                stringOf(ResourceIds2.junior_select_relation),
                memberTypes.map { it.second },
                "popup_junior_pick_relation"
            ) { (index, text) ->
                currentViewModel.updateRelation(memberTypes[index].first)
                binding.selectRelation.text = text
                updateContinueButton()
            }
        }
    }

    companion object {
        fun launch(
            activity: FragmentActivity?,
            request: JuniorIdentifyRequest?
        ) {
            // Stores the request under the same "junior_request" key that getJuniorRequest reads.
            // When the activity is null, nothing happens.
            activity?.navigateToDestination(
                Destinations.junior_personal_info_fragment,
                bundleOf("junior_request" to request)
            )
        }
    }
}
