package serialization

/** The models' JSON key annotation: Gson's, so that their snake_case keys bind. */
typealias JsonName = com.google.gson.annotations.SerializedName
