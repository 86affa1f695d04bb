package aws.sdk.kotlin.services.mobile.model

/**
 * Either member may be null, so callers need to tell an absent project list from an empty one.
 */
public class ListProjectsResponse private constructor(builder: Builder) {
    public val projects: List<ProjectSummary>? = builder.projects
    public val nextToken: String? = builder.nextToken

    public class Builder {
        public var projects: List<ProjectSummary>? = null
        public var nextToken: String? = null

        public fun build(): ListProjectsResponse = ListProjectsResponse(this)

        // No member of this shape is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
