/*
 * Lists the three states a project can report, each with its wire string.
 */
package aws.sdk.kotlin.services.mobile.model

public enum class ProjectState(public val value: String) {
    NORMAL("NORMAL"),
    SYNCING("SYNCING"),
    IMPORTING("IMPORTING");

    public companion object {
        /**
         * Throws IllegalArgumentException for any other string.
         */
        public fun fromValue(value: String): ProjectState =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("unknown ProjectState: $value")
    }
}
