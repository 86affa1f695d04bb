/*
 * Paging parameters for listing bundles. Both stay null unless set, as with the example's empty
 * block.
 */
package aws.sdk.kotlin.services.mobile.model

public class ListBundlesRequest private constructor(builder: Builder) {
    public val maxResults: Int? = builder.maxResults
    /**
     * Has the same type as the nextToken in ListBundlesResponse.
     */
    public val nextToken: String? = builder.nextToken

    public class Builder {
        public var maxResults: Int? = null
        public var nextToken: String? = null

        public fun build(): ListBundlesRequest = ListBundlesRequest(this)
    }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): ListBundlesRequest = Builder().apply(block).build()
    }
}
