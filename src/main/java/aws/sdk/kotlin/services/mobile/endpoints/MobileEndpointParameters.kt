/*
 * Holds the four inputs to endpoint resolution. A mutable Builder collects them, and construction
 * copies them into read-only properties. Equality, hashing and toString cover all four fields, and
 * copy starts a new Builder from the current values so that a block can change some of them.
 */
package aws.sdk.kotlin.services.mobile.endpoints

public class MobileEndpointParameters private constructor(builder: Builder) {
    public val endpoint: String? = builder.endpoint
    public val region: String? = builder.region
    /**
     * The Builder defaults both flags to false, so this throws only when a caller sets one of them
     * to null.
     */
    public val useDualStack: Boolean? = builder.useDualStack ?: throw IllegalArgumentException("endpoint provider parameter #useDualStack is required")
    public val useFips: Boolean? = builder.useFips ?: throw IllegalArgumentException("endpoint provider parameter #useFips is required")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileEndpointParameters) return false
        if (endpoint != other.endpoint) return false
        if (region != other.region) return false
        if (useDualStack != other.useDualStack) return false
        if (useFips != other.useFips) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields are combined by multiplying by 31, with 0 for null, so objects that are equal
        // under equals also hash alike.
        var result = endpoint?.hashCode() ?: 0
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (useDualStack?.hashCode() ?: 0)
        result = 31 * result + (useFips?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("MobileEndpointParameters(")
        append("endpoint=$endpoint,")
        append("region=$region,")
        append("useDualStack=$useDualStack,")
        append("useFips=$useFips)")
    }

    public fun copy(block: Builder.() -> Unit = {}): MobileEndpointParameters {
        val builder = Builder()
        builder.endpoint = endpoint
        builder.region = region
        builder.useDualStack = useDualStack
        builder.useFips = useFips
        // The block runs after the current values are copied in, so it overrides only what it
        // sets, and build checks the required flags again.
        builder.apply(block)
        return builder.build()
    }

    public class Builder {
        public var endpoint: String? = null
        public var region: String? = null
        public var useDualStack: Boolean? = false
        public var useFips: Boolean? = false

        public fun build(): MobileEndpointParameters = MobileEndpointParameters(this)
    }

    public companion object {
        /**
         * Lets callers write MobileEndpointParameters { region = ... } instead of creating a
         * Builder directly.
         */
        public inline operator fun invoke(block: Builder.() -> Unit): MobileEndpointParameters = Builder().apply(block).build()
    }
}
