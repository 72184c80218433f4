/*
 * Holds one wallpaper category, read from JSON by Gson through @SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel stores fields in a fixed order, with
 * booleans as 0 or 1 and the wallpaper list as a count followed by each element. Creator reads
 * them back in exactly that order, so the two methods must change together. Companion helpers
 * parse one category or a list from a JSON string. getStaticCategories returns a fixed set of
 * named image entries built without any parsing.
 */
package com.renritec.wallpapers.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Several properties use different JSON keys: premium_code fills premiumCode, wallpapers_count
 * fills count, and updated_at and created_at fill Int fields. The defaults apply when Kotlin code
 * calls the constructor without those arguments.
 */
data class Category(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("thumbnail")
    val thumbnail: String,
    @SerializedName("isCollection")
    val isCollection: Boolean,
    @SerializedName("isPremium")
    val isPremium: Boolean,
    @SerializedName("premium_code")
    val premiumCode: String = "",
    @SerializedName("wallpapers_count")
    val count: Int = 0,
    @SerializedName("isPurchased") val isPurchased: Boolean = false,
    @SerializedName("wallpapers") val wallpapers: List<Wallpaper> = arrayListOf(),
    @SerializedName("updated_at") val updatedAt: Int = 0,
    @SerializedName("created_at") val createdAt: Int = 0,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(thumbnail)
        // Each boolean is written as an int, 1 for true and 0 for false; the reader maps any
        // nonzero int back to true.
        dest.writeInt(if (isCollection) 1 else 0)
        dest.writeInt(if (isPremium) 1 else 0)
        dest.writeString(premiumCode)
        dest.writeInt(count)
        dest.writeInt(if (isPurchased) 1 else 0)
        // The size comes before the elements so the reader knows how many Wallpaper records to
        // consume. With two wallpapers the parcel holds 2, then both records, then updatedAt and
        // createdAt.
        dest.writeInt(wallpapers.size)
        wallpapers.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(updatedAt)
        dest.writeInt(createdAt)
    }

    /**
     * Returning 0 declares that the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel reads are positional, so the constructor arguments are read in the order
     * writeToParcel wrote them; one out-of-order read shifts every later value. Each readString()
     * is non-null-asserted, so a null string in the parcel throws a NullPointerException.
     */
    class Creator : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                ArrayList<Wallpaper>().apply {
                    // The stored count sets how many times Wallpaper.CREATOR is called. A count of
                    // 0 yields an empty ArrayList, and the next int read is updatedAt.
                    repeat(parcel.readInt()) {
                        add(Wallpaper.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        /**
         * Required by Parcelable.Creator; it returns an array of the requested size filled with
         * nulls.
         */
        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()

        /**
         * The anonymous TypeToken subclass captures Category as the runtime target type; a fresh
         * Gson instance is built on every call.
         */
        fun convertJsonToCategory(root: String): Category {
            val gson = Gson()
            val typeToken = object : TypeToken<Category>() {}.type
            return gson.fromJson(root, typeToken)
        }

        /**
         * TypeToken<List<Category>> keeps the element type, so Gson builds a Category for each
         * array element rather than generic maps.
         */
        fun convertJsonToCategoryList(root: String): List<Category> {
            val gson = Gson()
            val typeToken = object : TypeToken<List<Category>>() {}.type
            return gson.fromJson(root, typeToken)
        }

        /**
         * Builds a new list of 18 StaticCategory entries, each pairing a name with a background
         * image URL.
         */
        fun getStaticCategories(): List<StaticCategory> {
            val abstract = StaticCategory(
                "Abstract",
                "https://media.example/app/public/wallpaper/background/170281069779224.jpg"
            )
            val amoled = StaticCategory(
                "Amoled",
                "https://media.example/app/public/wallpaper/background/170281075889418.jpg"
            )
            val animal = StaticCategory(
                "Animal",
                "https://media.example/app/public/wallpaper/background/170281082162024.jpg"
            )
            val art = StaticCategory(
                "Art",
                "https://media.example/app/public/wallpaper/background/170281087634487.jpg"
            )
            val anime = StaticCategory(
                "Anime",
                "https://media.example/app/public/wallpaper/background/170281093434863.jpg"
            )
            val car = StaticCategory(
                "Car",
                "https://media.example/app/public/wallpaper/background/170295215748665.jpg"
            )
            val colorful = StaticCategory(
                "Colorful",
                "https://media.example/app/public/wallpaper/background/170281069962072.jpg"
            )
            val cartoon = StaticCategory(
                "Cartoon",
                "https://media.example/app/public/wallpaper/background/170295222240025.jpg"
            )
            // Backticks are needed because a Kotlin identifier cannot start with a digit.
            val `3d` = StaticCategory(
                "3D",
                "https://media.example/app/public/wallpaper/background/170295391492136.jpg"
            )
            val bike = StaticCategory(
                "Bike",
                "https://media.example/app/public/wallpaper/background/170298558970447.jpg"
            )
            val flower = StaticCategory(
                "Flower",
                "https://media.example/app/public/wallpaper/background/170298560473501.jpg"
            )
            val game = StaticCategory(
                "Game",
                "https://media.example/app/public/wallpaper/background/170298564243589.jpg"
            )
            val minimal = StaticCategory(
                "Minimal",
                "https://media.example/app/public/wallpaper/background/173140028270452.jpg"
            )
            val nature = StaticCategory(
                "Nature",
                "https://media.example/app/public/wallpaper/background/170298597027522.jpg"
            )
            val portrait = StaticCategory(
                "Portrait",
                "https://media.example/app/public/wallpaper/background/170298599625002.jpg"
            )
            val scenery = StaticCategory(
                "Scenery",
                "https://media.example/app/public/wallpaper/background/170298631849704.jpg"
            )
            val space = StaticCategory(
                "Space",
                "https://media.example/app/public/wallpaper/background/170298634632367.jpg"
            )
            val superhero = StaticCategory(
                "Superhero",
                "https://media.example/app/public/wallpaper/background/173140205013025.jpg"
            )


            // listOf returns a read-only list in argument order, which is not alphabetical:
            // Colorful comes before Cartoon, and 3D comes after Cartoon.
            return listOf(
                abstract,
                amoled,
                animal,
                art,
                anime,
                car,
                colorful,
                cartoon,
                `3d`,
                bike,
                flower,
                game,
                minimal,
                nature,
                portrait,
                scenery,
                space,
                superhero
            )
        }
    }
}
