package aws.sdk.kotlin.services.mobile.model

/**
 * details may be null, so callers must check it before reading any bundle field.
 */
public class DescribeBundleResponse private constructor(builder: Builder) {
    public val details: BundleDetails? = builder.details

    public class Builder {
        public var details: BundleDetails? = null

        public fun build(): DescribeBundleResponse = DescribeBundleResponse(this)

        // No member of this shape is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
