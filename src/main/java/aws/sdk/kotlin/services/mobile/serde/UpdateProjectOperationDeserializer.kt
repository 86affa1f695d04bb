package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.UpdateProjectResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class UpdateProjectOperationDeserializer : HttpDeserializer.NonStreaming<UpdateProjectResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateProjectResponse {
        val httpResp = call.response
        // Any non-success status goes to throwUpdateProjectError, which returns Nothing, so the
        // success path below never sees an error body.
        if (!httpResp.status.isSuccess()) {
            throwUpdateProjectError(context, call, payload)
        }

        val builder = UpdateProjectResponse.Builder()
        // A null payload yields a response with details unset.
        payload?.let { deserializeUpdateProjectOperationBody(builder, it) }

        builder.correctErrors()
        return builder.build()
    }
}
