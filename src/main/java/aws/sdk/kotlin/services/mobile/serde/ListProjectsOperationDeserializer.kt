package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ListProjectsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

@PublishedApi
internal class ListProjectsOperationDeserializer: HttpDeserializer.NonStreaming<ListProjectsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListProjectsResponse {
        val response = call.response
        // throwListProjectsError returns Nothing, so only a successful status reaches the body
        // parsing below.
        if (!response.status.isSuccess()) {
            throwListProjectsError(context, call, payload)
        }

        val builder = ListProjectsResponse.Builder()
        // A null payload yields a response whose fields are all left unset.
        if (payload != null) {
            deserializeListProjectsOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
