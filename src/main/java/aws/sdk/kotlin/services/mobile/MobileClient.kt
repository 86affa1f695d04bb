package aws.sdk.kotlin.services.mobile

import aws.sdk.kotlin.services.mobile.endpoints.DefaultMobileEndpointProvider
import aws.sdk.kotlin.services.mobile.endpoints.MobileEndpointProvider
import aws.smithy.kotlin.runtime.net.url.Url

/** A client of the Mobile service. */
public interface MobileClient {
    public class Config private constructor(builder: Builder) {
        public val region: String? = builder.region
        public val endpointUrl: Url? = builder.endpointUrl
        public val useDualStack: Boolean = builder.useDualStack
        public val useFips: Boolean = builder.useFips
        public val endpointProvider: MobileEndpointProvider = builder.endpointProvider

        public class Builder {
            public var region: String? = null
            public var endpointUrl: Url? = null
            public var useDualStack: Boolean = false
            public var useFips: Boolean = false
            public var endpointProvider: MobileEndpointProvider = DefaultMobileEndpointProvider()

            public fun build(): Config = Config(this)
        }

        public companion object {
            public inline operator fun invoke(block: Builder.() -> Unit): Config = Builder().apply(block).build()
        }
    }
}
