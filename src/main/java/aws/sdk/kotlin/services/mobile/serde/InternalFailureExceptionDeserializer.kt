package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.InternalFailureException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * The exception is built even when there is no body, so callers always get an
 * InternalFailureException for this error code.
 */
@PublishedApi
internal class InternalFailureExceptionDeserializer: HttpDeserializer.NonStreaming<InternalFailureException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InternalFailureException {
        val response = call.response

        val builder = InternalFailureException.Builder()
        // A null payload leaves message unset rather than failing.
        if (payload != null) {
            deserializeInternalFailureExceptionError(builder, payload)
        }

        // correctErrors runs on every path, including a null payload, before build.
        builder.correctErrors()
        return builder.build()
    }
}
