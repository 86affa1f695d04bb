/*
 * Declares the public client contract: one suspending method per service operation, each taking a
 * request object and returning its response. Config is a read-only snapshot of a Builder. The
 * companion invoke functions turn a caller's builder block into a Config and then into a
 * DefaultMobileClient.
 */
package aws.sdk.kotlin.services.mobile

import aws.sdk.kotlin.services.mobile.endpoints.DefaultMobileEndpointProvider
import aws.sdk.kotlin.services.mobile.endpoints.MobileEndpointProvider
import aws.sdk.kotlin.services.mobile.model.DescribeBundleRequest
import aws.sdk.kotlin.services.mobile.model.DescribeBundleResponse
import aws.sdk.kotlin.services.mobile.model.DescribeProjectRequest
import aws.sdk.kotlin.services.mobile.model.DescribeProjectResponse
import aws.sdk.kotlin.services.mobile.model.ExportBundleRequest
import aws.sdk.kotlin.services.mobile.model.ExportBundleResponse
import aws.sdk.kotlin.services.mobile.model.ExportProjectRequest
import aws.sdk.kotlin.services.mobile.model.ExportProjectResponse
import aws.sdk.kotlin.services.mobile.model.ListBundlesRequest
import aws.sdk.kotlin.services.mobile.model.ListBundlesResponse
import aws.sdk.kotlin.services.mobile.model.ListProjectsRequest
import aws.sdk.kotlin.services.mobile.model.ListProjectsResponse
import aws.sdk.kotlin.services.mobile.model.UpdateProjectRequest
import aws.sdk.kotlin.services.mobile.model.UpdateProjectResponse
import aws.smithy.kotlin.runtime.net.url.Url

/** A client of the Mobile service. */
public interface MobileClient {
    public suspend fun listProjects(input: ListProjectsRequest): ListProjectsResponse
    public suspend fun describeProject(input: DescribeProjectRequest): DescribeProjectResponse
    public suspend fun updateProject(input: UpdateProjectRequest): UpdateProjectResponse
    public suspend fun exportProject(input: ExportProjectRequest): ExportProjectResponse
    public suspend fun listBundles(input: ListBundlesRequest): ListBundlesResponse
    public suspend fun describeBundle(input: DescribeBundleRequest): DescribeBundleResponse
    public suspend fun exportBundle(input: ExportBundleRequest): ExportBundleResponse

    /**
     * The constructor is private, so a Config comes only from Builder.build or the companion
     * invoke. Each value is read once from the builder, so assigning a builder property later does
     * not change this Config.
     */
    public class Config private constructor(builder: Builder) {
        public val region: String? = builder.region
        public val endpointUrl: Url? = builder.endpointUrl
        public val useDualStack: Boolean = builder.useDualStack
        public val useFips: Boolean = builder.useFips
        public val endpointProvider: MobileEndpointProvider = builder.endpointProvider

        public class Builder {
            public var region: String? = null
            public var endpointUrl: Url? = null
            /**
             * Dual-stack and FIPS default to off, and region and endpointUrl default to null.
             */
            public var useDualStack: Boolean = false
            public var useFips: Boolean = false
            /**
             * Each Builder makes its own DefaultMobileEndpointProvider unless another provider is
             * assigned.
             */
            public var endpointProvider: MobileEndpointProvider = DefaultMobileEndpointProvider()

            public fun build(): Config = Config(this)
        }

        public companion object {
            /**
             * Applies the block to a fresh Builder and builds the Config at once.
             */
            public inline operator fun invoke(block: Builder.() -> Unit): Config = Builder().apply(block).build()
        }
    }

    /**
     * Each call creates a new DefaultMobileClient, and with it a new JDK HTTP client.
     */
    public companion object {
        /** The default client, for example `MobileClient { region = "us-east-1" }`. */
        public operator fun invoke(block: Config.Builder.() -> Unit): MobileClient = DefaultMobileClient(Config(block))
    }
}
