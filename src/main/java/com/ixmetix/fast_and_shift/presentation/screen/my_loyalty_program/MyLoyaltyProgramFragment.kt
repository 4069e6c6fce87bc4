/*
 * Shows the user's current loyalty level, read from the fragment arguments under "loyalty_status".
 * It displays the level title with its icon, the level image, and the last day of the current
 * month. loadStatus must run before bindLevel and before any click, because both read
 * loyaltyStatus. The benefits and all-levels buttons navigate from the host activity.
 */
package com.ixmetix.fast_and_shift.presentation.screen.my_loyalty_program

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import app.base.BaseBindingFragment
import app.lifecycle.flows.setOnSafeClickListener as setDebouncedClick
import app.lifecycle.flows.setImageRes
import app.loyalty.LoyaltyLevel
import app.loyalty.getLevelIcon
import app.loyalty.levelTitleRes
import com.ixmetix.fast_and_shift.databinding.FragmentMyLoyaltyProgramBinding
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.time.ZoneId
import java.util.Date
import java.util.Locale

class MyLoyaltyProgramFragment : BaseBindingFragment<FragmentMyLoyaltyProgramBinding>() {
    companion object {
    }

    override fun getScreenName(): String = "my_loyalty_program"

    /**
     * Stays null when there are no arguments, the key is missing, or the stored value is not a
     * LoyaltyLevel.
     */
    private var loyaltyStatus: LoyaltyLevel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadStatus()
        bindLevel()
        setupButtons()
    }


    private fun loadStatus() {
        loyaltyStatus = arguments?.run {
            // On TIRAMISU and later the typed getter is used; older versions fetch untyped and
            // cast, and a wrong type yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable(this, "loyalty_status", LoyaltyLevel::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>("loyalty_status") as? LoyaltyLevel
            }
        }
    }

    private fun bindLevel() {
        // Without a status, the level views keep their layout defaults.
        val status = loyaltyStatus ?: return

        binding.bodyText.text = context?.getString(status.titleRes)
        val icon = context.getLevelIcon(status.key)
        binding.bodyText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        binding.image.setImageRes(status.key.levelTitleRes)
        // Shows the last day of the current month
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("en", "US"))
        val lastDay = YearMonth.now().atEndOfMonth()
        // The last day is turned into midnight in the device time zone, so a 30-day month always
        // prints 30 as the day.
        val date = Date.from(lastDay.atStartOfDay(ZoneId.systemDefault()).toInstant())
        binding.subtitleText.text = dateFormat.format(date)
    }

    private fun setupButtons(): View {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }
        binding.myBenefits.setDebouncedClick {
            // Passes the possibly null level straight on to the benefits screen.
            BenefitsFragment.navigateTo(mainActivity, loyaltyStatus)
        }

        return binding.allLevels.setDebouncedClick {
            LoyaltyLevelsFragment.show(mainActivity)
        }
    }
}
