/*
 * A read-only snapshot of a project's details, filled from a Builder. Every field is nullable, so
 * callers such as the example assert non-null where they need a value.
 */
package aws.sdk.kotlin.services.mobile.model

import aws.smithy.kotlin.runtime.time.Instant

public class ProjectDetails private constructor(builder: Builder) {
    public val consoleUrl: String? = builder.consoleUrl
    /**
     * The timestamps use the runtime's Instant type, and the example prints createdDate and
     * lastUpdatedDate as they are.
     */
    public val createdDate: Instant? = builder.createdDate
    public val lastUpdatedDate: Instant? = builder.lastUpdatedDate
    public val name: String? = builder.name
    public val projectId: String? = builder.projectId
    public val region: String? = builder.region
    public val resources: List<Resource>? = builder.resources
    /**
     * Holds one of the three ProjectState values, or null.
     */
    public val state: ProjectState? = builder.state

    public class Builder {
        public var consoleUrl: String? = null
        public var createdDate: Instant? = null
        public var lastUpdatedDate: Instant? = null
        public var name: String? = null
        public var projectId: String? = null
        public var region: String? = null
        public var resources: List<Resource>? = null
        public var state: ProjectState? = null

        public fun build(): ProjectDetails = ProjectDetails(this)

        // No member of this shape is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
