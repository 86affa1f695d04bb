package aws.sdk.kotlin.services.mobile.model

/**
 * Both members may be null, so a listed project can lack a name or an id.
 */
public class ProjectSummary private constructor(builder: Builder) {
    public val name: String? = builder.name
    public val projectId: String? = builder.projectId

    public class Builder {
        public var name: String? = null
        public var projectId: String? = null

        public fun build(): ProjectSummary = ProjectSummary(this)

        // No member of this shape is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
