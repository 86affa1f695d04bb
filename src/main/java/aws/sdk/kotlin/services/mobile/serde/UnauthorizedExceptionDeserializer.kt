package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.UnauthorizedException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class UnauthorizedExceptionDeserializer : HttpDeserializer.NonStreaming<UnauthorizedException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UnauthorizedException {
        val builder = UnauthorizedException.Builder()
        // With no payload the exception is built with every field unset; correctErrors then runs
        // on the empty builder.
        payload?.let { deserializeUnauthorizedExceptionError(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
