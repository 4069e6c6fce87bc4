/*
 * Drives the screen for creating a group money request. It reads a FriendsGroup from the arguments
 * into the view model, starts the member list from the group's active selected users, and lets the
 * user change the split mode, total amount, note, members and one attachment. Members come from
 * the select-friends dialog, the contact picker or the typed phone field. Typed and picked numbers
 * go to inviteByPhone and come back through statusFlow, which adds the member, or authErrorFlow,
 * which shows an invitation. Picked or captured files are copied into the cache directory and
 * passed to uploadFile; friendsFlow emissions then set viewModel.phone, which the attachment row
 * and the request button check. Every change ends in refreshFriendList and updateSubmitButton, and
 * submitRequest sends the assembled SplitBillRequest.
 */
package com.ixmetix.fast_and_shift.presentation.screen.group_request_money

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.BaseVmFragment
import app.constants.SplitMode as ImageFormats
import androidx.activity.result.contract.ActivityResultContracts.PickContact as PickContactContract
import app.core.ClickableItem
import app.core.showAmountInputDialog
import app.core.showConfirmDialog
import app.core.showInfoDialog
import app.core.showInvitationDialog
import app.core.showSelectFriendsDialog
import app.core.showSimpleDialog
import app.friends.vm.SplitBillViewModel as GroupMoneyRequestViewModel
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.formatPhoneNumber as createFriend
import app.lifecycle.flows.dp
import app.lifecycle.flows.getContactPhone
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setMaxLength
import app.lifecycle.flows.setErrorText
import app.lifecycle.flows.setGradientLabel
import app.lifecycle.flows.setOnSafeClickListener as setSafeClick
import app.lifecycle.flows.parseAmount
import app.mask.MaskFormatter
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.request.SplitBillRequest
import com.ixmetix.fast_and_shift.data.model.response.Friend
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.data.model.response.deepCopy
import com.ixmetix.fast_and_shift.data.model.response.map
import com.ixmetix.fast_and_shift.databinding.FragmentGroupMoneyRequestCreateBinding
import app.ui.adapter.SplitBillAdapter as GroupMoneyRequestCreateAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File
import java.io.FileOutputStream

/**
 * Selection flags live on viewModel.group.users and amounts live on viewModel.friends. pickFriends
 * and removeFriendByPhone keep the two lists in line by phone.
 */
class GroupMoneyRequestCreateFragment :
    BaseVmFragment<GroupMoneyRequestViewModel, FragmentGroupMoneyRequestCreateBinding>() {

    /**
     * The group is read back from the arguments under DATA_KEY, the key open() writes it under,
     * and is passed to the view model as its only parameter. With no arguments the parameter is
     * null. On API 33 and above the BundleCompat overload that takes a class is used.
     */
    override val viewModel: GroupMoneyRequestViewModel by viewModel {
        parametersOf(
            arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= 33) {
                    BundleCompat.getParcelable(bundle, DATA_KEY, Parcelable::class.java)
                } else {
                    bundle.getParcelable<Parcelable>(DATA_KEY)
                }
            },
        )
    }

    /**
     * Holds the uri handed to the camera in captureToFile. TakePicture reports only success, so
     * the callback reads the picture's location from here.
     */
    private var photoUri: Uri? = null
    /**
     * True once the user has typed a member's own amount; while it is true, refreshFriendList
     * leaves member amounts alone. Changing the mode or the total resets it to false.
     */
    private var amountChanged = false
    /**
     * Holds the formatted phone last sent to inviteByPhone. It is used for the invitation when the
     * check reports an unknown user.
     */
    private var lastCheckedPhone: String? = null

    override fun getScreenName(): String = "create_group_money_request"

    override fun shouldApplyStatusBarPadding(): Boolean = TOOLBAR_ENABLED

    override fun onViewCreated(
        v: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(v, savedInstanceState)

        setupInputs()
        bindListeners()
        observeViewModel()
        setupHeader()
        // Must run before refreshFriendList below, because it installs the adapter that
        // updateAdapter casts to GroupMoneyRequestCreateAdapter; with no adapter that cast would
        // throw.
        loadInitialFriends()
        updateAttachmentUi()
        updateAmountLayout()
        refreshFriendList()
        updateSubmitButton()
    }

    private fun setupHeader() {
        // Takes the first letter of each of the first two non-empty words of the group name.
        // "Weekend Trip Crew" gives "WT", "Family" gives "F", and a null or blank name gives an
        // empty label.
        val initials =
            viewModel.group.name
                ?.split(" ")
                ?.filter { it.isNotEmpty() }
                ?.let { parts ->
                    when (parts.size) {
                        0 -> ""
                        1 -> {
                            "${parts[0][0]}"
                        }

                        else -> {
                            "${parts[0][0]}${parts[1][0]}"
                        }
                    }
                }.orEmpty()

        binding.groupIcon.setGradientLabel(
            0,
            text = initials,
            cornerRadiusDp = 12f.dp,
            textSizeSp = 16f,
        )

        binding.footerText.text = viewModel.group.name
    }

    private fun setupInputs() {
        MaskFormatter.install("{0} ([00]) [000] [000]", binding.contactEditeText)

        binding.amountLayout.setErrorText(
            requireContext().getString(
                R.string.text_amount_error,
            ),
        )
    }

    /**
     * The three text fields are read only when they lose focus, through their focus listeners.
     * onKeyboardHidden forces this by clearing focus.
     */
    private fun bindListeners() =
        binding.run {
            appBar.setOnBackClickListener {
                finishHost()
            }
            groupLayout.setSafeClick {
                pickFriends()
            }
            appBar.setOnFirstActionBtnClickListener {
                GroupMoneyRequestHistoryFragment.open(mainActivity)
            }
            modeGroup.setOnCheckedChangeListener { _, id ->
                onSplitModeSelected(id)
            }
            amountEditText.setOnFocusChangeListener { _, hasFocus ->
                onAmountFocusChange(hasFocus)
            }
            amountInput.setOnFocusChangeListener { _, hasFocus ->
                onDescriptionFocusLost(hasFocus)
            }
            contactEditeText.setOnFocusChangeListener { _, hasFocus ->
                onContactFocusLost(hasFocus)
            }
            attacheFile.setSafeClick {
                // The picker accepts only images and PDFs; handleFileUri branches on the .pdf name
                // suffix.
                galleryLauncher.launch(arrayOf("image/*", "application/pdf"))
            }
            capturePhoto.setSafeClick {
                requestCameraOrCapture()
            }
            deleteButton.setSafeClick {
                clearAttachment()
            }
            fromContactsButton.setSafeClick {
                launchContactPicker()
            }
            requestButton.setSafeClick {
                submitRequest()
            }
        }

    /**
     * selectCall only flips selected on the group user at that index. viewModel.friends is not
     * touched until the dialog's continue action.
     */
    private fun pickFriends() {
        mainActivity?.showSelectFriendsDialog(
            group = viewModel.group,
            selectCall = { index, isChecked ->
                viewModel.group.users[index].selected = isChecked
            },
            continueCall = {
                viewModel.group.users.forEach { friend ->
                    if (friend.selected) {
                        if (!viewModel.friends.contains(friend)) {
                            // The member is added as a deepCopy result rather than as the group
                            // user object itself.
                            viewModel.friends.add(friend.deepCopy())
                        }
                    } else {
                        // Unselected users are matched by phone when removing them.
                        viewModel.friends.removeIf { it.phone == friend.phone }
                    }
                }

                refreshFriendList()
                updateSubmitButton()
            },
        )
    }

    /**
     * All launchers are property initialisers and run during fragment construction, because
     * registerForActivityResult must be called before the fragment is started. A cancelled pick
     * gives null and is ignored.
     */
    private val galleryLauncher =
        registerForActivityResult(
            ActivityResultContracts.OpenDocument(),
        ) { uri ->
            uri?.let(::handleFileUri)
        }

    private val cameraLauncher =
        registerForActivityResult(
            ActivityResultContracts.TakePicture(),
        ) { success ->
            if (success) {
                // Only a successful capture is handled; after a cancelled one, nothing at photoUri
                // is uploaded.
                photoUri?.let(::handleFileUri)
            }
        }

    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { granted ->
            if (granted) {
                captureToFile()
            }
        }

    // Re-encodes the image as JPEG, lowering quality until it fits in 1000 KB
    private fun copyCompressedImage(
        uri: Uri,
        outFile: File,
    ) {
        // With no context or no stream, the method returns without writing anything.
        val resolver = context?.contentResolver ?: return

        val input = resolver.openInputStream(uri) ?: return
        // decodeStream returns null for data it cannot decode; then no output file is left.
        val bitmap = BitmapFactory.decodeStream(input)
        // The stream is closed as soon as decoding ends, since only the bitmap is needed
        // afterwards.
        input.close()
        if (bitmap == null) {
            outFile.delete()
            return
        }

        // Starts at quality 80 and lowers it by 2 after each oversize result, so at most 40
        // encodes run (80, 78, ..., 2), each overwriting the file. If even quality 2 is over the
        // limit, that last encode is kept and handleFileUri rejects it.
        var quality = 80
        do {
            FileOutputStream(outFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                out.flush()
            }

            // Size is counted in whole KB by integer division: 1,024,999 bytes counts as 1000 and
            // passes, while 1,025,024 bytes counts as 1001.
            if (outFile.length() / 1024 <= 1000) {
                break
            }

            quality -= 2
        } while (quality >= 2)
    }

    /**
     * The picked contact uri goes straight to addContactFromUri, which adds nothing when
     * getContactPhone returns null.
     */
    private val contactLauncher =
        registerForActivityResult(
            PickContactContract(),
        ) { uri ->
            addContactFromUri(uri)
        }

    private fun requestCameraOrCapture() {
        // hasCameraPermission returns false when there is no context, so the permission request is
        // launched instead.
        if (hasCameraPermission(context)) {
            captureToFile()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun captureToFile() {
        val context = context ?: return
        // The cache file name is fixed, so each capture overwrites the previous one.
        val file = File(context.cacheDir, "receipt.jpg")

        // The authority packageName + ".provider" must match a FileProvider declared for the app
        // whose paths cover the cache directory; otherwise getUriForFile throws.
        val uri =
            FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                file,
            )
        photoUri = uri

        cameraLauncher.launch(uri)
    }

    private fun hasCameraPermission(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun handleFileUri(uri: Uri) {
        val context = context ?: return
        // Documents with no display name row are ignored.
        val name = queryDisplayName(context.contentResolver, uri) ?: return
        // File(name).name keeps only the last path part of the display name, so the copy lands
        // directly in cacheDir.
        val file = File(context.cacheDir, File(name).name)
        // The name is lowercased so the suffix test ignores case: "Invoice.PDF" takes the PDF
        // branch.
        val mime = name.lowercase()

        val body =
            if (mime.endsWith(".pdf")) {
                // PDFs are copied byte for byte with no compression, so they face only the size
                // limit below.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                file.asRequestBody("application/pdf".toMediaType())
            } else {
                // Every other type is re-encoded as JPEG. A missing output file means the image
                // could not be decoded, and nothing is uploaded.
                copyCompressedImage(uri, file)
                if (!file.exists()) return
                file.asRequestBody("image/jpeg".toMediaType())
            }

        // Uses the same whole-KB measure as copyCompressedImage, so an image that met its target
        // there always passes here.
        val size = file.length() / 1024

        if (size > 1000) {
            showFileTooLarge()
        } else {
            viewModel.uploadFile(
                MultipartBody.Part.createFormData("file", file.name, body),
            )
        }
    }

    private fun launchContactPicker() {
        // Clearing first empties the field, so the focus loss this causes does not also submit the
        // typed number.
        clearContactInput()
        contactLauncher.launch(null)
    }

    private fun addContactFromUri(contactUri: Uri?) {
        val phone = getContactPhone(mainActivity, contactUri)
        if (phone != null) {
            addContactByPhone(phone)
        }
    }

    private fun queryDisplayName(
        contentResolver: ContentResolver,
        uri: Uri,
    ): String? {
        // Only the first row is read, and use closes the cursor on every path. An empty result
        // gives null, and the caller then returns.
        val cursor = contentResolver.query(uri, null, null, null, null) ?: return null
        return cursor.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                it.getString(index)
            } else {
                null
            }
        }
    }

    /**
     * While amountChanged is false, each member's amount is reset to perPersonAmount() on the
     * objects in viewModel.friends. The adapter then receives deepCopy results in the same order.
     * After editFriendAmount sets the flag, custom amounts survive until the total or the mode
     * changes.
     */
    private fun refreshFriendList() {
        val items =
            viewModel.friends.map {
                if (!amountChanged) {
                    it.amount = viewModel.perPersonAmount()
                }

                it.deepCopy()
            }

        updateAdapter(items)
    }

    private fun observeViewModel() {
        // Each emission's path becomes viewModel.phone, the value hasPhone checks and
        // submitRequest sends as the attachment.
        viewModel.friendsFlow.collectWhenStarted(viewLifecycleOwner) {
            viewModel.phone = it.path
            updateAttachmentUi()
            updateSubmitButton()
        }

        // The returned friend is appended without further checks; duplicate phones are screened in
        // addContactByPhone before inviteByPhone is called.
        viewModel.statusFlow.collectWhenStarted(viewLifecycleOwner) { friend ->
            viewModel.friends.add(friend)

            refreshFriendList()
            clearContactInput()
            updateSubmitButton()
        }

        // Only the code user_doesnt_exist, compared ignoring case, is handled; other error codes
        // are ignored here.
        viewModel.authErrorFlow.collectWhenStarted(viewLifecycleOwner) { error ->
            when (error.errorCode?.lowercase()) {
                "user_doesnt_exist" -> {
                    // The phone last sent for checking is used, since the field may already be
                    // empty (for example after the contact picker).
                    val phone = lastCheckedPhone ?: binding.contactEditeText.text.toString().createFriend()
                    // The field is cleared only after the phone has been taken from it.
                    clearContactInput()

                    mainActivity?.showInvitationDialog(
                        phone,
                        invitationMessage = "https://merchants.example/install?ref-id=",
                    )
                }
            }
        }

        // Any emission shows the confirm dialog, and confirming closes the host screen.
        viewModel.splitFlow.collectWhenStarted(viewLifecycleOwner) {
            mainActivity?.let { activity ->
                activity.showConfirmDialog(
                    message = activity.getString(R.string.text_error_dialog),
                ) {
                    finishHost()
                }
            }
        }
    }

    /**
     * Has two states keyed on hasPhone. Without an attachment, the pick and capture buttons show.
     * With one, only the delete button shows and the label gets the attachment icon.
     */
    private fun updateAttachmentUi() {
        binding.run {
            if (!viewModel.hasPhone()) {
                recipientText.setText(R.string.button_add_attachment)
                recipientText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0,
                )
                deleteButton.visibility =
                    View.GONE
                attacheFile.visibility =
                    View.VISIBLE
                capturePhoto.visibility =
                    View.VISIBLE
            } else {
                recipientText.setText(R.string.button_remove_attachment)
                recipientText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_attachment,
                    0,
                    0,
                    0,
                )
                deleteButton.visibility =
                    View.VISIBLE
                attacheFile.visibility =
                    View.GONE
                capturePhoto.visibility = View.GONE
            }
        }
    }

    /**
     * The total amount field shows only in the two amount modes. The when has no else branch, so a
     * new mode needs a branch here and in updateSubmitButton.
     */
    private fun updateAmountLayout() {
        val visibility =
            when (viewModel.splitMode) {
                ImageFormats.ByAttachment -> {
                    false
                }

                ImageFormats.ByEqualAmount, ImageFormats.BySameAmount -> {
                    true
                }
            }

        binding.amountLayout.isVisible = visibility
    }

    private fun updateAdapter(items: List<Friend>) {
        val adapter = binding.memberList.adapter as GroupMoneyRequestCreateAdapter
        adapter.submitList(items)
    }

    /**
     * Replaces anything already in viewModel.friends with group users that are both active and
     * selected.
     */
    private fun loadInitialFriends() {
        viewModel.friends.clear()
        viewModel.friends.addAll(
            viewModel.group.users
                .filter {
                    it.active && it.selected
                }.map { it.deepCopy() },
        )

        binding.memberList.adapter =
            GroupMoneyRequestCreateAdapter(
                onDelete = ::removeFriendByPhone,
                onEdit = ::editFriendAmount,
            )
        refreshFriendList()
        updateSubmitButton()
        // Submits the list once more after refreshFriendList has set the amounts.
        updateAdapter(viewModel.friends.map { it.deepCopy() })
    }

    /**
     * Matches by phone in both lists, so the member leaves the list and also shows unchecked the
     * next time pickFriends opens.
     */
    private fun removeFriendByPhone(phone: String) {
        viewModel.friends.removeIf { it.phone == phone }

        viewModel.group.users.map { friend ->
            if (friend.phone == phone) {
                friend.selected = false
            }
        }

        refreshFriendList()
        updateSubmitButton()
    }

    private fun editFriendAmount(position: Int) {
        // position indexes viewModel.friends directly, which matches the adapter because every
        // submitted list is built from friends in the same order.
        val friend = viewModel.friends[position]
        val oldAmount = friend.amount

        mainActivity?.showAmountInputDialog(
            titleText = getString(R.string.title_enter_amount),
            value = friend.amount,
        ) { input ->
            val newAmount = parseAmount(input)

            // An unchanged value leaves amountChanged as it was. For example, with a per-person
            // amount of 25.0, an input of 30 sets this member to 30.0 and stops later refreshes
            // from resetting any member.
            if (oldAmount != newAmount) {
                amountChanged = true
                friend.amount = newAmount

                updateAdapter(viewModel.friends.map { it.deepCopy() })
            }
        }
    }

    private fun addContactByPhone(phone: String) {
        // An already listed phone clears the field and shows the contact-not-found dialog.
        // Otherwise the formatted number is remembered and sent, and the answer comes back through
        // statusFlow or authErrorFlow.
        if (viewModel.hasFriendWithPhone(phone)) {
            clearContactInput()
            showContactNotFound()
        } else {
            val friend = phone.createFriend()
            lastCheckedPhone = friend
            viewModel.inviteByPhone(friend)
        }
    }

    private fun showContactNotFound() {
        mainActivity?.showSimpleDialog(
            title = getString(R.string.text_error_title),
            message = getString(R.string.text_contact_not_found),
            positiveButton = ClickableItem(getString(R.string.button_ok)),
            negativeButton = null,
        )
    }

    private fun showFileTooLarge() {
        mainActivity?.showSimpleDialog(
            title = getString(R.string.text_error_title),
            message = getString(R.string.text_file_too_large),
            positiveButton = ClickableItem(getString(R.string.button_ok)),
            negativeButton = null,
        )
    }

    private fun onSplitModeSelected(id: Int) {
        // Ids other than the three leave the mode unchanged but still refresh the screen. Any mode
        // switch drops custom amounts, because amountChanged is reset before refreshFriendList
        // recomputes.
        when (id) {
            R.id.splitByAttachmentId -> {
                viewModel.splitMode = ImageFormats.ByAttachment
            }

            R.id.splitEqualId -> {
                viewModel.splitMode = ImageFormats.ByEqualAmount
            }

            R.id.splitSameId -> {
                viewModel.splitMode = ImageFormats.BySameAmount
            }
        }

        (binding.memberList.adapter as GroupMoneyRequestCreateAdapter).setSplitType(viewModel.splitMode)

        updateAmountLayout()
        amountChanged = false
        refreshFriendList()
        updateSubmitButton()
    }

    private fun onContactFocusLost(hasFocus: Boolean) {
        // Also runs when onKeyboardHidden clears focus. Empty text, as left by clearContactInput,
        // does nothing.
        if (hasFocus) return

        val phone = binding.contactEditeText.text.toString()
        if (phone.isNotEmpty()) {
            addContactByPhone(phone)
        }
    }

    private fun onDescriptionFocusLost(hasFocus: Boolean) {
        if (hasFocus) return

        // Stores the note only on focus loss; submitRequest reads the field text directly instead.
        viewModel.note = binding.amountInput.text.toString()
    }

    private fun onAmountFocusChange(hasFocus: Boolean) {
        binding.amountEditText.run {
            // While editing, the field takes at most 7 characters and shows a whole number: an
            // amount of 150.75 shows as "150", and 0.0 shows empty. On leaving, the limit rises to
            // 12 for the formatted text, the typed text is parsed into viewModel.amount, and
            // per-person amounts are recomputed from the new total.
            if (hasFocus) {
                setMaxLength(7)
                setText(viewModel.amount.takeIf { it != 0.0 }?.toInt()?.toString())
            } else {
                setMaxLength(12)

                viewModel.amount =
                    parseAmount(binding.amountEditText
                        .text
                        .toString())

                if (viewModel.amount == 0.0) {
                    setText(null)
                } else {
                    setAmountTextWithDefaults(amount = viewModel.amount)
                }

                amountChanged = false
                refreshFriendList()
                updateSubmitButton()
            }
        }
    }

    private fun clearContactInput() {
        mainActivity?.hideKeyboard()
        binding.contactEditeText.run {
            // The text is cleared before clearFocus, so the focus-loss listener sees an empty
            // field and does not submit again.
            text?.clear()
            clearFocus()
        }
    }

    private fun clearAttachment() {
        // Clearing viewModel.phone switches the attachment row back and disables the button in
        // ByAttachment mode.
        viewModel.phone = null
        updateAttachmentUi()
        updateSubmitButton()
    }

    /**
     * ByAttachment needs an attachment and at least one member; the amount modes need at least one
     * member and a total above zero.
     */
    private fun updateSubmitButton() {
        binding.requestButton.isEnabled =
            when (viewModel.splitMode) {
                ImageFormats.ByAttachment -> {
                    viewModel.hasPhone() &&
                        viewModel.friends.isNotEmpty()
                }

                ImageFormats.BySameAmount,
                ImageFormats.ByEqualAmount,
                -> {
                    viewModel.friends.isNotEmpty() &&
                        viewModel.amount > 0.0
                }
            }
    }

    private fun submitRequest() {
        // The first constructor argument is null. sponsors are built by map() on each member and
        // carry whatever amounts refreshFriendList or editFriendAmount left.
        val request =
            SplitBillRequest(
                null,
                totalAmount = viewModel.amount,
                beneficiaryGroupId = viewModel.group.id,
                attachment = viewModel.phone,
                notes = binding.amountInput.text.toString(),
                sponsors =
                    viewModel.friends.map {
                        it.map()
                    },
            )

        viewModel.submitSplitBill(request)
    }

    override fun onKeyboardHidden() {
        super.onKeyboardHidden()

        // Clearing focus from all three fields runs their focus-loss listeners, so hiding the
        // keyboard saves the amount, the note and any typed phone.
        binding.run {
            amountEditText.clearFocus()
            contactEditeText.clearFocus()
            amountInput.clearFocus()
        }
    }

    companion object {
        private const val TOOLBAR_ENABLED = true
        private const val DATA_KEY = "data_key"

        fun open(
            activity: AppCompatActivity?,
            group: FriendsGroup,
        ) {
            // Puts the group under DATA_KEY, the key the view model factory reads; with a null
            // activity nothing happens.
            val args = bundleOf(DATA_KEY to group)
            activity?.navigateToDestination(destinationId = R.id.create_group_request_money, args = args)
        }
    }
}
