/*
 * Describes one resource of a project as nullable, read-only fields set from a Builder.
 */
package aws.sdk.kotlin.services.mobile.model

public class Resource private constructor(builder: Builder) {
    /**
     * The ARN string is held as given, and nothing here parses it.
     */
    public val arn: String? = builder.arn
    /**
     * Free-form string pairs; the example prints the whole map next to the resource name.
     */
    public val attributes: Map<String, String>? = builder.attributes
    public val feature: String? = builder.feature
    public val name: String? = builder.name
    public val type: String? = builder.type

    public class Builder {
        public var arn: String? = null
        public var attributes: Map<String, String>? = null
        public var feature: String? = null
        public var name: String? = null
        public var type: String? = null

        public fun build(): Resource = Resource(this)

        // No member of this shape is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
