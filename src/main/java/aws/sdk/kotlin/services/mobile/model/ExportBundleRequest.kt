/*
 * A request that pairs a bundle, a project and a target platform for export. All three may be
 * null, and they are set through a Builder block.
 */
package aws.sdk.kotlin.services.mobile.model

public class ExportBundleRequest private constructor(builder: Builder) {
    public val bundleId: String? = builder.bundleId
    public val projectId: String? = builder.projectId
    /**
     * The example fills this from the bundle's first available platform.
     */
    public val platform: Platform? = builder.platform

    public class Builder {
        public var bundleId: String? = null
        public var projectId: String? = null
        public var platform: Platform? = null

        public fun build(): ExportBundleRequest = ExportBundleRequest(this)
    }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): ExportBundleRequest = Builder().apply(block).build()
    }
}
