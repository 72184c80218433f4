/*
 * Defines the user record, which Gson builds from JSON text and which Android passes between
 * components as a Parcelable. writeToParcel and the private Parcel constructor form a pair: one
 * writes six fields and the other reads them back in the same order, with isUpgraded carried as an
 * int.
 */
package com.renritec.wallpapers.data.models

import serialization.JsonName
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

data class User(
    @JsonName("id") val id: Int,
    @JsonName("userId") val userId: String,
    @JsonName("name") val name:String,
    @JsonName("email") val email:String,
    @JsonName("photoUrl") val photoUrl: String,
    @JsonName("isUpgraded") var isUpgraded: Boolean=false,
) : Parcelable {
    /**
     * No-argument form fills guest placeholder values, with isUpgraded false.
     */
    constructor() : this(0, "0", "Guest User", "user_guest@gmail.com", "", false)

    companion object{
        fun convertJsonToUser(root:String) : User {
            val userType: Type = object : TypeToken<User?>() {}.type
            return Gson().fromJson(root, userType)
        }

        fun convertJsonToUserList(root:String) : List<User> {
            // The anonymous TypeToken subclass keeps the generic type at run time, so Gson knows
            // the list elements are User objects.
            val userType: Type = object : TypeToken<List<User?>?>() {}.type
            return  Gson().fromJson(root, userType)
        }

        fun getUser(user: User) : User
        {
            // Builds a new User field by field, so later changes to the copy's isUpgraded leave
            // the argument untouched.
            return User(user.id,
            user.userId,
            user.name,
            user.email,
            user.photoUrl,
            user.isUpgraded,
                )
        }
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User = User(parcel)

            override fun newArray(size: Int): Array<User?>  = arrayOfNulls(size)
        }
    }
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(userId)
            writeString(name)
            writeString(email)
            writeString(photoUrl)
            writeInt(if (isUpgraded) 1 else 0)
        }
    }
    override fun describeContents() = 0
}
