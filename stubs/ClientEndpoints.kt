// Stand-in, written for this project, for the endpoint types that endpoints/ returns and throws.
package aws.smithy.kotlin.runtime.client.endpoints

import aws.smithy.kotlin.runtime.net.url.Url

class Endpoint(val url: Url)

interface EndpointProvider<T> {
    suspend fun resolveEndpoint(params: T): Endpoint
}

class EndpointProviderException(message: String) : RuntimeException(message)
