package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ExportProjectResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ExportProjectOperationDeserializer : HttpDeserializer.NonStreaming<ExportProjectResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ExportProjectResponse {
        val response = call.response
        // A non-success status never reaches the builder, because throwExportProjectError always
        // throws.
        if (!response.status.isSuccess()) throwExportProjectError(context, call, payload)

        val builder = ExportProjectResponse.Builder()
        // A null payload leaves every field unset; correctErrors still runs before build.
        if (payload != null) { deserializeExportProjectOperationBody(builder, payload) }
        builder.correctErrors()
        return builder.build()
    }
}
