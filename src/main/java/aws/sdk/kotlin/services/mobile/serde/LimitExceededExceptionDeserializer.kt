/*
 * Turns a JSON error body into a LimitExceededException. deserialize copies the Retry-After
 * response header into retryAfterSeconds, then fills the message from the payload when one is
 * present, calls correctErrors and builds. The helper reads only the "message" member of the JSON
 * object and skips all other members.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.LimitExceededException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

@PublishedApi
internal class LimitExceededExceptionDeserializer: HttpDeserializer.NonStreaming<LimitExceededException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): LimitExceededException {

        val builder = LimitExceededException.Builder()
        // The header value is stored as it stands, without parsing it as a number. It is read from
        // the response headers, so it is set even when the payload is null.
        builder.retryAfterSeconds = call.response.headers["Retry-After"]
        if (payload != null) {
            deserializeLimitExceededExceptionError(builder, payload)
        }

        // This runs after both the header and the body have been applied, so the corrections see
        // every field.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun deserializeLimitExceededExceptionError(builder: LimitExceededException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // findNextFieldIndex returns null at the end of the object, which leaves the loop. Any
            // member other than "message" is skipped, so for {"message":"slow down","limit":5}
            // only the message is kept.
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
