package repository

import app.api.RateRepository as RateApiService
import com.ixmetix.fast_and_shift.data.model.request.RateAppRequest

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Repository class for handling app rating operations.
 * Manages rating submission to the backend API.
 *
 * @property rateApiService API service used for submitting ratings
 */
class RateRepository(private val rateApiService: RateApiService) {

    // Backing field for rating events
    private val rateEvents = MutableSharedFlow<Boolean>()

    /**
     * Flow of rating operation events.
     * Emits true upon successful rating submission.
     */
    val rateEventFlow = rateEvents.asSharedFlow()

    /**
     * Submits an app rating to the backend API.
     * Emits true through [rateEventFlow] if the rating was successfully submitted.
     *
     * @param rateAppRequest The rating data to submit
     */
    suspend fun rateApp(rateAppRequest: RateAppRequest) {
        val response = rateApiService.submitRating(rateAppRequest)
        // Only true is ever emitted. A null payload emits nothing, so collectors see no failure
        // event.
        if (response.data != null) {
            rateEvents.emit(true)
        }
    }
}
