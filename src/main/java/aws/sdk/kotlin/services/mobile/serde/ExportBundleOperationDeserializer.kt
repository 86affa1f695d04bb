package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ExportBundleResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Same flow as the other operation deserializers: a non-success status throws, otherwise the
 * optional body fills the builder.
 */
class ExportBundleOperationDeserializer : HttpDeserializer.NonStreaming<ExportBundleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ExportBundleResponse {
        if (!call.response.status.isSuccess()) throwExportBundleError(context, call, payload)
        val builder = ExportBundleResponse.Builder()
        if (payload != null) {
            deserializeExportBundleOperationBody(builder, payload)
        }
        // Fills required members the body left unset, so that build does not fail on them.
        builder.correctErrors()
        return builder.build()
    }
}
