// Stand-in, written for this project, for the restJson1 error reader that the operation deserializers in serde/ call.
package aws.smithy.kotlin.runtime.awsprotocol.json

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class ErrorDetails(val code: String?, val message: String?)

object RestJsonErrorDeserializer {
    /** The code comes from the X-Amzn-Errortype header, else the body's code or __type; the message from the body. */
    fun deserialize(headers: Map<String, String>, payload: ByteArray?): ErrorDetails {
        val fields = listOf("code", "__type", "message", "Message").map { SdkFieldDescriptor(SerialKind.String, JsonSerialName(it)) }
        val values = arrayOfNulls<String>(fields.size)
        if (payload != null) {
            JsonDeserializer(payload).deserializeStruct(SdkObjectDescriptor.build { fields.forEach { field(it) } }) {
                while (true) {
                    val index = findNextFieldIndex() ?: break
                    if (index >= 0 && nextHasValue()) values[index] = deserializeString() else skipValue()
                }
            }
        }
        val code = headers["X-Amzn-Errortype"] ?: values[0] ?: values[1]
        return ErrorDetails(code?.substringBefore(':')?.substringAfter('#'), values[2] ?: values[3])
    }
}
