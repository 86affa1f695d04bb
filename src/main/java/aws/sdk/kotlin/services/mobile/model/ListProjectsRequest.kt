/*
 * Paging parameters for listing projects. An empty builder block, as the example uses, leaves both
 * null.
 */
package aws.sdk.kotlin.services.mobile.model

public class ListProjectsRequest private constructor(builder: Builder) {
    public val maxResults: Int? = builder.maxResults
    /**
     * Has the same type as the nextToken returned in ListProjectsResponse.
     */
    public val nextToken: String? = builder.nextToken

    public class Builder {
        public var maxResults: Int? = null
        public var nextToken: String? = null

        public fun build(): ListProjectsRequest = ListProjectsRequest(this)
    }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): ListProjectsRequest = Builder().apply(block).build()
    }
}
