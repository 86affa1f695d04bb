/*
 * Holds one bundle's descriptive fields as read-only values taken from a Builder, and any of them
 * may be null.
 */
package aws.sdk.kotlin.services.mobile.model

/**
 * Only Builder.build can create one, because the constructor is private.
 */
public class BundleDetails private constructor(builder: Builder) {
    public val bundleId: String? = builder.bundleId
    public val title: String? = builder.title
    public val version: String? = builder.version
    public val description: String? = builder.description
    public val iconUrl: String? = builder.iconUrl
    /**
     * The example uses the first element of this list as its export platform, so it needs the list
     * to be non-null and non-empty.
     */
    public val availablePlatforms: List<Platform>? = builder.availablePlatforms

    public class Builder {
        public var bundleId: String? = null
        public var title: String? = null
        public var version: String? = null
        public var description: String? = null
        public var iconUrl: String? = null
        public var availablePlatforms: List<Platform>? = null

        public fun build(): BundleDetails = BundleDetails(this)

        // No member of this shape is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
