/*
 * Models one page of a paginated wallpaper listing. Gson fills it from a JSON body through
 * convertJsonToWallpaperResponse, mapping snake_case keys onto the properties. The hand-written
 * Parcelable code lets the page travel in a Parcel. writeToParcel and createFromParcel must handle
 * the same fields in the same order, with each list sent as its size followed by its elements, so
 * adding or reordering a property means changing both together.
 */
package com.renritec.wallpapers.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.renritec.wallpapers.data.models.Wallpaper
import java.lang.reflect.Type

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * keys missing from the JSON keep these values, for example an empty data list and a perPage of
 * 10.
 */
data class WallpaperResponse(
    @SerializedName("current_page")
    val currentPage: Int = 0,

    @SerializedName("data")
    val data: MutableList<Wallpaper> = mutableListOf(),

    @SerializedName("per_page")
    val perPage: Int = 10,

    @SerializedName("last_page")
    val lastPage: Int = 0,

    @SerializedName("next_page_url")
    val nextPageUrl: String? = null,

    @SerializedName("prev_page_url")
    val prevPageUrl: String? = null,

    @SerializedName("first_page_url")
    val firstPageUrl: String? = null,

    @SerializedName("path")
    val path: String = "",

    @SerializedName("total")
    val total: Int = 0,

    @SerializedName("last_page_url")
    val lastPageUrl: String? = null,

    @SerializedName("from")
    val from: Int = 0,

    @SerializedName("links")
    val links: MutableList<LinksItem> = mutableListOf(),

    @SerializedName("to")
    val to: Int = 0
) : Parcelable {

    /**
     * Zero because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(currentPage)
        // The count written first tells createFromParcel how many Wallpaper entries to read back;
        // three wallpapers are written as 3 followed by three nested blocks.
        dest.writeInt(data.size)
        for (i in data) {
            i.writeToParcel(dest, flags)
        }
        dest.writeInt(perPage)
        dest.writeInt(lastPage)
        dest.writeString(nextPageUrl)
        dest.writeString(prevPageUrl)
        dest.writeString(firstPageUrl)
        dest.writeString(path)
        dest.writeInt(total)
        dest.writeString(lastPageUrl)
        dest.writeInt(from)
        // Links use the same size-then-elements layout and sit between from and to in the stream.
        dest.writeInt(links.size)
        for (link in links) {
            link.writeToParcel(dest, flags)
        }
        dest.writeInt(to)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WallpaperResponse> = object : Parcelable.Creator<WallpaperResponse> {

            // Reads mirror the write order exactly; reading any field out of turn would shift
            // every value after it.
            override fun createFromParcel(source: Parcel): WallpaperResponse {
                val currentPage = source.readInt()
                val dataSize = source.readInt()
                val data: MutableList<Wallpaper> = mutableListOf()
                for (i in 0 until dataSize) {
                    data.add(Wallpaper.CREATOR.createFromParcel(source))
                }
                val perPage = source.readInt()
                val lastPage = source.readInt()
                val nextPageUrl = source.readString()
                val prevPageUrl = source.readString()
                val firstPageUrl = source.readString()
                val path = source.readString()
                val total = source.readInt()
                val lastPageUrl = source.readString()
                val from = source.readInt()
                val linksSize = source.readInt()
                val links: MutableList<LinksItem> = mutableListOf()
                for (j in 0 until linksSize) {
                    links.add(LinksItem.CREATOR.createFromParcel(source))
                }
                val to = source.readInt()

                // The read string is asserted non-null because path is a non-null property, so a
                // null there throws NullPointerException.
                return WallpaperResponse(currentPage, data, perPage, lastPage, nextPageUrl, prevPageUrl, firstPageUrl, path!!, total, lastPageUrl, from, links, to)
            }

            override fun newArray(size: Int): Array<WallpaperResponse?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Gson builds the whole page from the JSON string; malformed input makes Gson throw rather
         * than return a partial page.
         */
        fun convertJsonToWallpaperResponse(root: String): WallpaperResponse {
            val type: Type = object : TypeToken<WallpaperResponse>() {
            }.type
            return Gson().fromJson(root, type)
        }
    }
}
