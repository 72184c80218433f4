/*
 * Models one wallpaper entry. Gson parses it from JSON, Android passes it as a Parcelable, and
 * companion helpers turn counts and sizes into short display labels or supply placeholder data.
 * The Parcel constructor reads twenty-one values in exactly the order writeToParcel writes them,
 * so adding, removing or moving a field means changing both in step. Booleans travel as 1 or 0
 * ints, and colors travels as a string list.
 */
package com.renritec.wallpapers.data.models

import serialization.JsonName
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

data class  Wallpaper(
    @JsonName("id") val id: Int,
    @JsonName("number") val number: Int,
    @JsonName("user_id") val userId: Int,
    @JsonName("category_id") val categoryId: Int,
    @JsonName("category_name") val categoryName: String,
    @JsonName("title") val title: String,
    @JsonName("description") val description: String,
    @JsonName("tags") val tags: String,
    @JsonName("shares") val shares: Int,
    @JsonName("background") val background: String,
    @JsonName("image") val image: String,
    @JsonName("thumbnail") val thumbnail: String,
    @JsonName("views") val views: Int,
    @JsonName("downloads") val downloads: Int,
    @JsonName("likes") val likes: Int,
    @JsonName("resolution") val resolution: String,
    @JsonName("size") val size: Int,
    @JsonName("isPremium") val isPremium: Boolean,
    @JsonName("colors") val colors: ArrayList<String>,
    @JsonName("updated_at") val updatedAt: Int,
    @JsonName("created_at") val createdAt: Int
):Parcelable{
    companion object{
        // Shortens large counts to one decimal place with a K, M or B suffix
        fun formatCount(count: Int): String {
            // Works on the decimal digits, not on arithmetic. Each branch picks how many leading
            // digits form the whole part and appends the next digit after the dot, so the value is
            // truncated, not rounded. For 123456 the over-100000 branch gives "123.4K", and for
            // 25300 the over-10000 branch gives "25.3K". Counts of 1000 or less, including
            // negatives, come back unchanged.
            var formatted: String = count.toString()
            // Thresholds are tested from largest down, so only the first match applies.
            when {
                count > 1000000000 -> {
                    formatted = "${formatted[0]}.${formatted[1]}B"
                }
                count > 100000000 -> {
                    formatted = formatted.take(3) + "." + formatted[3] + "M"
                }
                count > 10000000 -> {
                    formatted = formatted.take(2) + "." + formatted[2] + "M"
                }
                count > 1000000 -> {
                    formatted = "${formatted[0]}.${formatted[1]}M"
                }
                count > 100000 -> {
                    formatted = formatted.take(3) + "." + formatted[3] + "K"
                }
                count > 10000 -> {
                    formatted = formatted.take(2) + "." + formatted[2] + "K"
                }
                count > 1000 -> {
                    formatted = "${formatted[0]}.${formatted[1]}K"
                }
            }
            return formatted
        }
        fun formatSize(size:Int):String{
            // Treats the input as kilobytes. At 1024 or more it divides by 1024 with integer
            // division, so 1536 gives "1MB" and 1023 gives "1023KB".
            return if (size>=1*1024){
                "${size/1024}MB"
            }
            else{
                "${size}KB"
            }
        }
        fun convertJsonToWallpaper(root:String) : Wallpaper {
            val wallpaperType: Type = object : TypeToken<Wallpaper?>() {}.type
            return Gson().fromJson(root, wallpaperType)
        }
        fun convertJsonToWallpaperList(root:String) : List<Wallpaper> {
            // TypeToken keeps the List element type at run time, so Gson knows to build Wallpaper
            // elements.
            val wallpaperType: Type = object : TypeToken<List<Wallpaper?>?>() {}.type
            return  Gson().fromJson(root, wallpaperType)
        }
        fun getDemoWallpapers(count: Int=3):List<Wallpaper>{
            val list: MutableList<Wallpaper> = mutableListOf()
            val wallpaper = Wallpaper(
                id = 0,
                number = 0,
                userId = 1,
                categoryId = 1,
                categoryName = "Name",
                title = "Demo Wallpaper",
                description = "This is a demo wallpapers 1",
                tags = "demo, wallpapers",
                shares = 10,
                background = "background1.jpg",
                image = "image1.jpg",
                thumbnail = "thumbnail1.jpg",
                views = 100,
                downloads = 50,
                likes = 20,
                resolution = "1920x1080",
                size = 1024,
                isPremium = false,
                colors = arrayListOf(),
                updatedAt = 1636113600,
                createdAt = 1636013600
            )
            // Adds the same instance count times, so every entry shares one object and one colors
            // list. A count of zero or less returns an empty list.
            for (i in 0 until count){
                list.add(wallpaper)
            }
            return list
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Wallpaper> = object : Parcelable.Creator<Wallpaper> {
            override fun createFromParcel(parcel: Parcel): Wallpaper = Wallpaper(parcel)

            override fun newArray(size: Int): Array<Wallpaper?>  = arrayOfNulls(size)
        }
    }
    /**
     * Each !! throws a NullPointerException if the parcel yields null at that position.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.createStringArrayList()!!,
        parcel.readInt(),
        parcel.readInt(),
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeInt(number)
            writeInt(userId)
            writeInt(categoryId)
            writeString(categoryName)
            writeString(title)
            writeString(description)
            writeString(tags)
            writeInt(shares)
            writeString(background)
            writeString(image)
            writeString(thumbnail)
            writeInt(views)
            writeInt(downloads)
            writeInt(likes)
            writeString(resolution)

            writeInt(size)
            // Written as an int because the reading side turns any nonzero value back into true.
            writeInt(if (isPremium) 1 else 0 )

            // Paired with createStringArrayList on the reading side.
            writeStringList(colors)

            writeInt(updatedAt)
            writeInt(createdAt)
        }
    }

    override fun describeContents() = 0
}
