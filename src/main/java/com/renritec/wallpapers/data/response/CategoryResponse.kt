/*
 * Holds one page of a paginated category listing, built from JSON by Gson and passed between
 * Android components as a Parcelable. Each property maps to a JSON key through SerializedName. The
 * companion's converter turns raw JSON text into an instance. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. Each list goes out as a count followed
 * by its elements, and Category and LinksItem encode those elements themselves.
 */
package com.renritec.wallpapers.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.renritec.wallpapers.data.models.Category

data class CategoryResponse(
    @SerializedName("current_page") val currentPage: Int = 0,
    @SerializedName("data") val data: List<Category> = ArrayList(),
    @SerializedName("per_page") val perPage: Int = 10,
    @SerializedName("last_page") val lastPage: Int = 0,
    @SerializedName("next_page_url") val nextPageUrl: String? = null,
    @SerializedName("prev_page_url") val prevPageUrl: String? = null,
    @SerializedName("first_page_url") val firstPageUrl: String? = null,
    @SerializedName("path") val path: String = "",
    @SerializedName("total") val total: Int = 0,
    @SerializedName("last_page_url") val lastPageUrl: String? = null,
    @SerializedName("from") val from: Int = 0,
    @SerializedName("links") val links: List<LinksItem> = ArrayList(),
    @SerializedName("to") val to: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryResponse> {
            // The arguments are positional and read in exactly the order writeToParcel writes
            // them, so adding or moving a field means changing both sides together.
            override fun createFromParcel(parcel: Parcel) = CategoryResponse(
                parcel.readInt(),
                mutableListOf<Category>().apply {
                    // The count written at writeToParcel's data.size decides how many Category
                    // entries are read, and any mismatch shifts every later read.
                    repeat(parcel.readInt()) {
                        add(Category.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                mutableListOf<LinksItem>().apply {
                    repeat(parcel.readInt()) {
                        add(LinksItem.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<CategoryResponse>(size)
        }

        fun convertJsonToCategoryResponse(root: String): CategoryResponse {
            // The anonymous TypeToken subclass supplies the reflected type Gson uses to fill the
            // constructor properties, and malformed JSON makes fromJson throw.
            val type = object : TypeToken<CategoryResponse>() {}.type
            return Gson().fromJson(root, type)
        }
    }


    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(currentPage)
            // The size prefix lets the reader know where the list ends, because the elements carry
            // no delimiter of their own.
            writeInt(data.size)
            data.forEach { it.writeToParcel(this, flags) }
            writeInt(perPage)
            writeInt(lastPage)
            writeString(nextPageUrl)
            writeString(prevPageUrl)
            writeString(firstPageUrl)
            writeString(path)
            writeInt(total)
            writeString(lastPageUrl)
            writeInt(from)
            // The links list uses the same count-then-elements layout as data, and its elements
            // are read back through LinksItem.CREATOR.
            writeInt(links.size)
            links.forEach { it.writeToParcel(this, flags) }
            writeInt(to)
        }
    }


}
