package aws.sdk.kotlin.services.mobile.model

/**
 * details may be null, so callers must check it before reading any project field.
 */
public class DescribeProjectResponse private constructor(builder: Builder) {
    public val details: ProjectDetails? = builder.details

    public class Builder {
        public var details: ProjectDetails? = null

        public fun build(): DescribeProjectResponse = DescribeProjectResponse(this)

        // No member of this shape is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
