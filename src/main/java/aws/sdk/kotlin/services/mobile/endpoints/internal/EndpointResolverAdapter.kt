package aws.sdk.kotlin.services.mobile.endpoints.internal

import aws.sdk.kotlin.services.mobile.MobileClient
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.http.operation.EndpointResolver
import aws.smithy.kotlin.runtime.http.operation.ResolveEndpointRequest

/**
 * Builds fresh parameters from config and request on every resolve, then delegates to
 * config.endpointProvider.
 */
public class EndpointResolverAdapter(private val config: MobileClient.Config) : EndpointResolver {
    override suspend fun resolve(request: ResolveEndpointRequest): Endpoint {
        val params = resolveEndpointParams(config, request)
        return config.endpointProvider.resolveEndpoint(params)
    }
}
