/*
 * Holds one pagination link entry from the listing JSON: an active flag, a label and an optional
 * url. It is parcelled field by field in a fixed order that the reader mirrors.
 */
package com.renritec.wallpapers.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LinksItem(
    @SerializedName("active") val active: Boolean,
    @SerializedName("label") val label: String,
    @SerializedName("url") val url: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinksItem> {
            // The label is asserted non-null because writeToParcel always writes a non-null String
            // there, while url may come back null.
            override fun createFromParcel(parcel: Parcel): LinksItem {
                return LinksItem(
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<LinksItem>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel gets the Boolean as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (active) 1 else 0)
        dest.writeString(label)
        dest.writeString(url)
    }


}
