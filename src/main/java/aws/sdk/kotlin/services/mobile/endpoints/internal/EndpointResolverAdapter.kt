/*
 * Connects the runtime's endpoint resolution to the configured provider. For each request,
 * parameters are built from the client config and then passed to config.endpointProvider. Region,
 * the FIPS and dual-stack flags, and any endpointUrl all come from config. The per-operation
 * binding map is empty, so the operation name never changes the result.
 */
package aws.sdk.kotlin.services.mobile.endpoints.internal

import aws.sdk.kotlin.services.mobile.MobileClient
import aws.sdk.kotlin.services.mobile.endpoints.MobileEndpointParameters
import aws.smithy.kotlin.runtime.client.SdkClientOption
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.collections.get
import aws.smithy.kotlin.runtime.http.operation.EndpointResolver
import aws.smithy.kotlin.runtime.http.operation.ResolveEndpointRequest

public class EndpointResolverAdapter(private val config: MobileClient.Config) : EndpointResolver {
    override suspend fun resolve(request: ResolveEndpointRequest): Endpoint {
        val params = resolveEndpointParams(config, request)
        return config.endpointProvider.resolveEndpoint(params)
    }
}

private val opContextBindings: Map<String, (MobileEndpointParameters.Builder, ResolveEndpointRequest) -> Unit> = mapOf()

public fun resolveEndpointParams(config: MobileClient.Config, request: ResolveEndpointRequest): MobileEndpointParameters = MobileEndpointParameters {
    region = config.region

    bindAwsBuiltins(this, config, request)

    // endpointUrl is turned into a string here, and the provider parses it back with Url.parse.
    endpoint = config.endpointUrl?.toString()

    val opName = request.context[SdkClientOption.OperationName]
    opContextBindings[opName]?.invoke(this, request)
}

private fun bindAwsBuiltins(
    params: MobileEndpointParameters.Builder,
    config: MobileClient.Config,
    req: ResolveEndpointRequest,
) {
    params.useDualStack = config.useDualStack
    params.useFips = config.useFips
}
