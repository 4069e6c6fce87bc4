package app.session

import android.os.Parcel
import android.os.Parcelable
import app.attempt.MediaSource

/** A group of media sent for one server analysis, with the quality level it is analysed at. */
class AnalysisMedia @JvmOverloads constructor(
        val quality: Quality,
        val status: SessionState,
        val items: List<MediaSource>,
        val extras: Map<String, Any?>? = null
) : Parcelable {

    enum class Quality { PRIMARY, SECONDARY }

    enum class SessionState { ACTIVE }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quality.name)
        parcel.writeString(status.name)
        parcel.writeParcelableArray(items.toTypedArray(), flags)
        parcel.writeValue(extras)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnalysisMedia> {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun createFromParcel(`in`: Parcel) = AnalysisMedia(
                    Quality.valueOf(`in`.readString()!!),
                    SessionState.valueOf(`in`.readString()!!),
                    `in`.readParcelableArray(MediaSource::class.java.classLoader)!!.map { it as MediaSource },
                    `in`.readValue(AnalysisMedia::class.java.classLoader) as Map<String, Any?>?
            )

            override fun newArray(size: Int): Array<AnalysisMedia?> = arrayOfNulls(size)
        }
    }
}
