/*
 * A request for one project's details, built from a Builder block through the companion invoke.
 */
package aws.sdk.kotlin.services.mobile.model

public class DescribeProjectRequest private constructor(builder: Builder) {
    public val projectId: String? = builder.projectId
    /**
     * A nullable flag; the example leaves it null and sets only projectId.
     */
    public val syncFromResources: Boolean? = builder.syncFromResources

    public class Builder {
        public var projectId: String? = null
        public var syncFromResources: Boolean? = null

        public fun build(): DescribeProjectRequest = DescribeProjectRequest(this)
    }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): DescribeProjectRequest = Builder().apply(block).build()
    }
}
