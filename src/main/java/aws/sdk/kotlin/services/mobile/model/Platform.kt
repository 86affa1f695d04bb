/*
 * Lists the platforms a bundle can target, each tied to its wire string.
 */
package aws.sdk.kotlin.services.mobile.model

public enum class Platform(public val value: String) {
    OSX("OSX"),
    WINDOWS("WINDOWS"),
    LINUX("LINUX"),
    OBJC("OBJC"),
    SWIFT("SWIFT"),
    ANDROID("ANDROID"),
    JAVASCRIPT("JAVASCRIPT");

    public companion object {
        /**
         * Matches value exactly, including case, so "android" throws IllegalArgumentException.
         */
        public fun fromValue(value: String): Platform =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("unknown Platform: $value")
    }
}
