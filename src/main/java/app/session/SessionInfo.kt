package app.session

import android.os.Parcelable
import app.attempt.MediaSource
import kotlinx.parcelize.Parcelize

/** The media an item of a report was made from. */
@Parcelize
class SessionInfo(val media: MediaSource) : Parcelable
