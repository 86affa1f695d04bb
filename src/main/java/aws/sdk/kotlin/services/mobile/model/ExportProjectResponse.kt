package aws.sdk.kotlin.services.mobile.model

/**
 * The download link, share link and snapshot id may each be null, independently of the others.
 */
public class ExportProjectResponse private constructor(builder: Builder) {
    public val downloadUrl: String? = builder.downloadUrl
    public val shareUrl: String? = builder.shareUrl
    public val snapshotId: String? = builder.snapshotId

    public class Builder {
        public var downloadUrl: String? = null
        public var shareUrl: String? = null
        public var snapshotId: String? = null

        public fun build(): ExportProjectResponse = ExportProjectResponse(this)

        // No member of this shape is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
