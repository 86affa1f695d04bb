package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.LimitExceededException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * The exception is built even when there is no body, so this error code always yields a
 * LimitExceededException.
 */
@PublishedApi
internal class LimitExceededExceptionDeserializer: HttpDeserializer.NonStreaming<LimitExceededException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): LimitExceededException {
        val response = call.response

        val builder = LimitExceededException.Builder()
        // Copied from the Retry-After header as the raw string. An absent header leaves
        // retryAfterSeconds null.
        builder.retryAfterSeconds = response.headers["Retry-After"]
        // A null payload leaves message unset. The header value above is kept either way.
        if (payload != null) {
            deserializeLimitExceededExceptionError(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
