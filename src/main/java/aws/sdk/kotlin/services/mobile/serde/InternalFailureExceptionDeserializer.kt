/*
 * Turns a JSON error body into an InternalFailureException. deserialize creates a builder, fills
 * its message from the payload when one is present, then calls correctErrors and builds. The
 * helper reads the body as one JSON object, keeps only the "message" member and skips every other
 * member, so extra fields in the body do not stop parsing.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.InternalFailureException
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
internal class InternalFailureExceptionDeserializer: HttpDeserializer.NonStreaming<InternalFailureException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InternalFailureException {
        val builder = InternalFailureException.Builder()
        // With a null payload nothing is parsed, and the exception is built with no message from
        // the body.
        if (payload != null) {
            deserializeInternalFailureExceptionError(builder, payload)
        }

        // correctErrors runs only after every field has been filled, so build sees the builder's
        // final state.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun deserializeInternalFailureExceptionError(builder: InternalFailureException.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are rebuilt on each call; the index the descriptor gets inside
    // OBJ_DESCRIPTOR is what findNextFieldIndex reports back.
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // For {"message":"x","code":1}, message becomes "x", "code" falls to skipValue, and
            // the null at the end of the object leaves the loop.
            when (findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
