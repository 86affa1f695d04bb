/*
 * A request that names the bundle to describe. It is built through the companion invoke, which
 * applies a block to a fresh Builder.
 */
package aws.sdk.kotlin.services.mobile.model

public class DescribeBundleRequest private constructor(builder: Builder) {
    public val bundleId: String? = builder.bundleId

    public class Builder {
        public var bundleId: String? = null

        public fun build(): DescribeBundleRequest = DescribeBundleRequest(this)
    }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): DescribeBundleRequest = Builder().apply(block).build()
    }
}
