package aws.sdk.kotlin.services.mobile.transform

import aws.sdk.kotlin.services.mobile.model.ListBundlesResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ListBundlesOperationDeserializer : HttpDeserialize<ListBundlesResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): ListBundlesResponse {
        val response = call.response
        // Any non-success status throws here, because throwListBundlesError returns Nothing, so
        // error bodies never reach the success parser.
        if (!response.status.isSuccess()) {
            throwListBundlesError(context, call)
        }
        val builder = ListBundlesResponse.Builder()
        // A null body still yields a response, with bundleList and nextToken left unset.
        response.body.readAll()?.let { deserializeListBundlesOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
