package app.callback

import app.ui.adapter.ServiceAdapter2
import com.ixmetix.fast_and_shift.data.model.response.FavoriteResponse

/** The tap handler of [ServiceAdapter2]: runs on the adapter with the tapped favourite and its position. */
typealias Function3Handler = ServiceAdapter2.(FavoriteResponse, Int) -> Unit
