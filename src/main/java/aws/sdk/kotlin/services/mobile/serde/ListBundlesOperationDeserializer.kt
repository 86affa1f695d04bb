package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ListBundlesResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

@PublishedApi
internal class ListBundlesOperationDeserializer: HttpDeserializer.NonStreaming<ListBundlesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListBundlesResponse {
        val response = call.response
        // throwListBundlesError returns Nothing, so only a successful status reaches the body
        // parsing below.
        if (!response.status.isSuccess()) {
            throwListBundlesError(context, call, payload)
        }

        val builder = ListBundlesResponse.Builder()
        // A null payload yields a response with bundleList and nextToken left unset.
        if (payload != null) {
            deserializeListBundlesOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
