package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ServiceUnavailableException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ServiceUnavailableExceptionDeserializer : HttpDeserializer.NonStreaming<ServiceUnavailableException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ServiceUnavailableException {
        val builder = ServiceUnavailableException.Builder()
        val response = call.response

        // The Retry-After header is copied as its raw string, without parsing.
        builder.retryAfterSeconds = response.headers["Retry-After"]

        // The body is parsed only when present, and the header value is kept either way.
        if (payload != null) {
            deserializeServiceUnavailableExceptionError(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
