package app.autofill.history

import app.base.BaseViewModel
import app.repository.AutoFillRepository
import com.ixmetix.fast_and_shift.data.model.response.AutoFillResponse

/**
 * The FastEx auto-fill form: the container's repository, then the caller's response and action.
 */
class AutoFillFormViewModel(
    private val repository: AutoFillRepository,
    val autoFillResponse: AutoFillResponse,
    val action: String
) : BaseViewModel()
