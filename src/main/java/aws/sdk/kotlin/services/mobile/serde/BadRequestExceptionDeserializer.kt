package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.BadRequestException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

@PublishedApi
internal class BadRequestExceptionDeserializer: HttpDeserializer.NonStreaming<BadRequestException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): BadRequestException {
        val builder = BadRequestException.Builder()
        if (payload != null) {
            deserializeBadRequestExceptionError(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
