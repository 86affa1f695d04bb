package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ServiceUnavailableException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads only the "message" field of a JSON error body into the builder; any other field is
 * skipped. A missing field leaves builder.message untouched.
 */
internal fun deserializeServiceUnavailableExceptionError(builder: ServiceUnavailableException.Builder, payload: ByteArray) {
        val deserializer = JsonDeserializer(payload)
        val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(MESSAGE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
    loop@while (true) {
        when (findNextFieldIndex()) {
            MESSAGE_DESCRIPTOR.index -> builder.message = deserializeString()
            // findNextFieldIndex returns null once the object is exhausted, which ends the loop.
            null -> break@loop
            else -> skipValue()
        }
    }
    }
}
