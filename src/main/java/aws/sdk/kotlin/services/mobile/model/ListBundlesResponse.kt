package aws.sdk.kotlin.services.mobile.model

/**
 * Either member may be null, so callers need to tell an absent bundle list from an empty one.
 */
public class ListBundlesResponse private constructor(builder: Builder) {
    public val bundleList: List<BundleDetails>? = builder.bundleList
    public val nextToken: String? = builder.nextToken

    public class Builder {
        public var bundleList: List<BundleDetails>? = null
        public var nextToken: String? = null

        public fun build(): ListBundlesResponse = ListBundlesResponse(this)

        // No member of this shape is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
