// Stand-in, written for this project, for the operation interfaces that serde/ and endpoints/ implement.
package aws.smithy.kotlin.runtime.http.operation

import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

interface HttpSerializer<T> {
    interface NonStreaming<T> : HttpSerializer<T> {
        fun serialize(context: ExecutionContext, input: T): HttpRequestBuilder
    }
}

interface HttpDeserializer<T> {
    interface NonStreaming<T> : HttpDeserializer<T> {
        fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): T
    }
}

class ResolveEndpointRequest(val context: ExecutionContext)

interface EndpointResolver {
    suspend fun resolve(request: ResolveEndpointRequest): Endpoint
}
