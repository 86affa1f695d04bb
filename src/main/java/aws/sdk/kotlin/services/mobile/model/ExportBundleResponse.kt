package aws.sdk.kotlin.services.mobile.model

/**
 * downloadUrl may be null; the shape declares nothing required.
 */
public class ExportBundleResponse private constructor(builder: Builder) {
    public val downloadUrl: String? = builder.downloadUrl

    public class Builder {
        public var downloadUrl: String? = null

        public fun build(): ExportBundleResponse = ExportBundleResponse(this)

        // No member of this shape is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
