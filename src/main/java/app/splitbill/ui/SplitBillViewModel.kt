/*
 * Keeps the state of a bill-split screen: the sponsor list, the caller's own share and the friend
 * groups, and forwards profile, friend-lookup and submit calls to repositories. Adding or removing
 * sponsors, or toggling self-inclusion, rebuilds the sponsor list. Unless manual split is on,
 * redistribute then spreads the fixed bill amount over it before it is published. After each
 * sponsor change, every group's selected flag is recomputed from the new list, so the sponsor
 * state must be written first. Failed calls go through handleError, which looks for an OTP error
 * in the body and sends it to otpErrorFlow instead of the base handling.
 */
package app.splitbill.ui

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.FriendsRepository
import app.repository.ProfileViewModel
import app.repository.SplitBillRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.OtpError
import com.ixmetix.fast_and_shift.data.model.request.SplitBillRequest
import com.ixmetix.fast_and_shift.data.model.request.SplitBillSponsor
import com.ixmetix.fast_and_shift.data.model.request.UserDisplayNameRequest
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.data.model.response.map
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SplitBillViewModel(
    val amount: Double,
    val transactionId: String,
    private val profileRepo: ProfileViewModel,
    private val splitBillsRepo: SplitBillRepository,
    private val friendsRepo: FriendsRepository,
) : BaseViewModel() {

    /**
     * Holds the caller's own share. It starts at the full amount, is set by redistribute only when
     * self is included, and is reset to 0 when self is excluded.
     */
    val amountFlow: MutableStateFlow<Double> = MutableStateFlow(amount)

    private val sponsorsState = MutableStateFlow<List<SplitBillSponsor>>(emptyList())
    val sponsorsFlow: StateFlow<List<SplitBillSponsor>> =
        sponsorsState.asStateFlow()

    /**
     * When true, add, remove and self-toggle change the list but leave every amount as it is.
     */
    private var manualSplit = false

    private val groupsState = MutableStateFlow<List<FriendsGroup>>(emptyList())
    val groupsFlow: StateFlow<List<FriendsGroup>> = groupsState.asStateFlow()

    /**
     * Receives OTP errors found by handleError; each is emitted from a coroutine on
     * viewModelScope.
     */
    val otpErrorFlow = MutableSharedFlow<OtpError>()

    val profileFlow = profileRepo.profile
    val splitBillsFlow = splitBillsRepo.submitResult
    val friendsFlow = friendsRepo.displayNameStream
    /**
     * Drops any element of the groups stream that is not a FriendsGroup.
     */
    val updatesFlow = friendsRepo.groupsStream.map { it.filterIsInstance<FriendsGroup>() }

    /**
     * Passed to redistribute, where true adds one payer to the share count.
     */
    private var includeSelf = true

    fun loadProfile() = launchInIO {
        profileRepo.loadProfile(false)
    }

    /**
     * Ends the loading state before any branch runs, then tries two ways to read an OTP error from
     * the body; a missing body or a failed parse falls back to the base handling.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete

        val body = appError.body
        if (body != null) {
            // Reads the body as an ErrorResponse parameterized by OtpError; a parse failure
            // becomes null and leads to base handling.
            val type = Types.newParameterizedType(
                ErrorResponse::class.java, OtpError::class.java,
            )
            val errorResponse = try {
                JsonHelper.moshi.adapter<ErrorResponse<OtpError?>?>(type)
                    .fromJson(body)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }

            if (errorResponse != null) {
                // Serializes the errors field back to JSON and reads it again as a standalone
                // OtpError.
                val errors = JsonHelper.moshi.adapter(OtpError::class.java)
                    .toJson(errorResponse.errors)
                val otpError = if (errors != null) {
                    try {
                        JsonHelper.moshi.adapter(OtpError::class.java)
                            .fromJson(errors)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }

                if (otpError != null) {
                    viewModelScope.launch {
                        otpErrorFlow.emit(otpError)
                    }
                } else {
                    // Second attempt: when an error code is present, the whole body is read as an
                    // OtpError itself.
                    if (errorResponse.errorCode != null) {
                        val rawType = Types.getRawType(OtpError::class.java)
                        val parsedError = try {
                            JsonHelper.moshi.adapter<Any?>(rawType)
                                .fromJson(body)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        } catch (e: JsonDataException) {
                            e.printStackTrace()
                            null
                        }

                        if (parsedError != null) {
                            viewModelScope.launch {
                                // The cast holds because the adapter was built for the OtpError
                                // class.
                                otpErrorFlow.emit(parsedError as OtpError)
                            }
                        } else {
                            super.handleError(appError)
                        }
                    } else {
                        super.handleError(appError)
                    }
                }
            } else {
                super.handleError(appError)
            }
        } else {
            super.handleError(appError)
        }
    }

    /**
     * Adds with no duplicate check and splits without the 100 minimum, so every payer gets a share
     * however small.
     */
    fun addSponsor(item: SplitBillSponsor) {
        val current = sponsorsState.value.toMutableList()
        current.add(item)

        if (!manualSplit) {
            redistribute(current, includeSelf, false)
        }

        // Written before updateGroupSelection, because hasSponsorIn reads sponsorsState to decide
        // each group's flag.
        sponsorsState.value = current
        updateGroupSelection()
    }

    /**
     * Removes the first equal sponsor. This redistribution enforces the 100 minimum, so trailing
     * sponsors may be left at 0.
     */
    fun removeSponsor(item: SplitBillSponsor) {
        val current = sponsorsState.value.toMutableList()
        current.remove(item)

        if (!manualSplit) {
            redistribute(current, includeSelf, true)
        }

        sponsorsState.value = current
        updateGroupSelection()
    }

    fun setManualSplit(manual: Boolean) {
        manualSplit = manual
    }

    fun submitSplitBill(body: SplitBillRequest) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        splitBillsRepo.submitSplitBill(body)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun fetchDisplayName(phoneNumber: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        friendsRepo.fetchDisplayName(
            UserDisplayNameRequest(
                username = phoneNumber,
            ),
        )
        connectionStatus.postValue(LoadState.Complete)
    }

    fun setIncludeSelf(include: Boolean) {
        includeSelf = include
        // Excluding self zeroes the own share; redistribute then puts the remainder on the first
        // sponsor instead.
        if (!include) {
            amountFlow.value = 0.0
        }
        if (!manualSplit) {
            val current = sponsorsState.value.toMutableList()
            redistribute(current, includeSelf, true)
            sponsorsState.value = current
        }
    }

    /**
     * True when any member's displayPhone matches a sponsor username.
     */
    private fun hasSponsorIn(group: FriendsGroup): Boolean {
        return group.users.any { user ->
            sponsorsState.value.any { it.username == user.displayPhone }
        }
    }

    /**
     * Splits the constructor amount, not amountFlow, over the list in place. With checkMinimum the
     * payer count drops while a share is under 100: for example, 250 over 4 payers gives 62.5,
     * then 83.33, and stops at 2 payers with 125 each.
     */
    private fun redistribute(
        current: MutableList<SplitBillSponsor>,
        includeSelf: Boolean,
        checkMinimum: Boolean,
    ) {
        val count = if (includeSelf) current.size + 1 else current.size
        // Fewer payers share the bill while a share would drop below 100
        val divisor = if (checkMinimum) {
            var n = count
            while (n > 1 && (amount.div(n)) < 100.0) n--
            n
        } else {
            count
        }
        val share: Double
        val selfAmount: Double
        // One payer takes the remainder: 100 over 3 gives extra 1.0, share 33 and selfAmount 34,
        // while 100.5 over 3 gives extra 1.5 and selfAmount 34.5.
        if (amount % divisor == 0.0) {
            share = amount / divisor
            selfAmount = share
        } else {
            val extra = amount % divisor
            share = (amount - extra) / divisor
            selfAmount = share + extra
        }
        // When self is included it takes one of the divisor slots, so only the first divisor-1
        // sponsors in list order get a share and the rest get 0.
        val targetCount = (if (includeSelf) divisor - 1 else divisor)
        for (i in current.indices) {
            if (i < targetCount) {
                current[i] = current[i].copy(amount = share)
            } else {
                current[i] = current[i].copy(amount = 0.0)
            }
        }
        if (includeSelf) {
            amountFlow.value = selfAmount
        } else if (current.isNotEmpty()) {
            // Without self, the first sponsor receives the remainder on top of its share.
            current[0] = current[0].copy(amount = selfAmount)
        }
    }

    fun loadFriends() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        friendsRepo.loadGroups()
        connectionStatus.postValue(LoadState.Complete)
    }

    /**
     * Skips any item whose username is already a sponsor; current grows inside the loop, so
     * repeated usernames within items are skipped too.
     */
    private fun addSponsors(items: List<SplitBillSponsor>) {
        val current = sponsorsState.value.toMutableList()
        items.forEach { s ->
            if (current.none { it.username == s.username }) {
                current.add(s)
            }
        }

        if (!manualSplit) {
            redistribute(current, includeSelf, false)
        }

        sponsorsState.value = current
        updateGroupSelection()
    }

    /**
     * Copies each group and sets selected only from whether it has a member among the current
     * sponsors.
     */
    private fun updateGroupSelection() {
        val updated = groupsState.value.map { group ->
            group.copy().also { it.selected = hasSponsorIn(group) }
        }
        groupsState.value = updated
    }

    /**
     * Replaces the groups and at once derives their selected flags from the existing sponsors.
     */
    fun setGroups(list: List<FriendsGroup>) {
        groupsState.value = list
        updateGroupSelection()
    }

    /**
     * The index must lie within the groups list. The group's users are mapped to sponsors and
     * merged, and the final updateGroupSelection recomputes the flag set here from the sponsor
     * list.
     */
    fun selectGroup(index: Int) {
        val current = groupsState.value.toMutableList()
        val selected = current[index].copy()
        selected.selected = true
        current[index] = selected
        groupsState.value = current

        val sponsors = selected.users.map { it.map() }
        addSponsors(sponsors)
        updateGroupSelection()
    }
}
