package files

import app.base.BaseViewModel
import app.repository.HistoryRepository
import filerequest.FileRequest

/**
 * Built from the container's history repository and the caller's file request, in that order.
 */
class FileRequestViewModel(
    private val historyRepo: HistoryRepository,
    val fileRequest: FileRequest
) : BaseViewModel()
