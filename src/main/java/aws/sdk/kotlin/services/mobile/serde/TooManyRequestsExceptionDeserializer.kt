package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.TooManyRequestsException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class TooManyRequestsExceptionDeserializer : HttpDeserializer.NonStreaming<TooManyRequestsException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): TooManyRequestsException {
        val httpResp = call.response
        val builder = TooManyRequestsException.Builder()
        // Retry-After comes from the response header, not the body, so it is set even when the
        // payload is null.
        builder.retryAfterSeconds = httpResp.headers["Retry-After"]
        // A null payload skips body parsing; the header value is kept.
        payload?.let { deserializeTooManyRequestsExceptionError(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
