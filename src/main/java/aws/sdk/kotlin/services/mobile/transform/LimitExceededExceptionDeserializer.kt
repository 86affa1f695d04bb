package aws.sdk.kotlin.services.mobile.transform

import aws.sdk.kotlin.services.mobile.model.LimitExceededException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class LimitExceededExceptionDeserializer : HttpDeserialize<LimitExceededException> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): LimitExceededException {
        val response = call.response
        val builder = LimitExceededException.Builder()
        // The header value is stored as raw text; if the header is absent the field stays null.
        builder.retryAfterSeconds = response.headers["Retry-After"]
        // A null body skips JSON parsing, so only the header-derived field is set.
        response.body.readAll()?.let { deserializeLimitExceededExceptionError(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
