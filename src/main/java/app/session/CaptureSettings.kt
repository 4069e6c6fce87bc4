package app.session

import android.os.Parcel
import android.os.Parcelable

/** One item of a [VerificationReport]: the outcome for one media of the analysed group, with its score. */
class CaptureSettings(
        val type: CaptureType,
        val category: AnalysisMedia.Quality,
        val completed: Boolean,
        val session: SessionInfo? = null,
        val score: Float? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(category.name)
        parcel.writeInt(if (completed) 1 else 0)
        parcel.writeParcelable(session, flags)
        parcel.writeValue(score)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CaptureSettings> {
            override fun createFromParcel(`in`: Parcel) = CaptureSettings(
                    CaptureType.valueOf(`in`.readString()!!),
                    AnalysisMedia.Quality.valueOf(`in`.readString()!!),
                    `in`.readInt() == 1,
                    `in`.readParcelable(SessionInfo::class.java.classLoader),
                    `in`.readValue(Float::class.java.classLoader) as Float?
            )

            override fun newArray(size: Int): Array<CaptureSettings?> = arrayOfNulls(size)
        }
    }
}
