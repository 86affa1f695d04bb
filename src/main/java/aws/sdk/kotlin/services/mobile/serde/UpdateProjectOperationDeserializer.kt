/*
 * Reads the HTTP response of the UpdateProject operation. A success status leads to an
 * UpdateProjectResponse whose "details" object is parsed from the JSON body. Any other status goes
 * to throwUpdateProjectError, which never returns. That function reads the restJson1 error code,
 * picks the matching typed exception deserializer, attaches error metadata and throws the result.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.MobileException
import aws.sdk.kotlin.services.mobile.model.UpdateProjectResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class UpdateProjectOperationDeserializer : HttpDeserializer.NonStreaming<UpdateProjectResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateProjectResponse {
        // throwUpdateProjectError returns Nothing, so none of the success-path builder code runs
        // for an error status.
        if (!call.response.status.isSuccess()) {
            throwUpdateProjectError(context, call, payload)
        }

        val builder = UpdateProjectResponse.Builder()
        payload?.let { deserializeUpdateProjectOperationBody(builder, it) }

        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwUpdateProjectError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The already-read payload is put back on the response, and the call is copied with that
    // response. The specific deserializers and setAseErrorMetadata therefore see a response that
    // still carries the body bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        // Reads the error code and message from the headers and payload. For example, a code of
        // "TooManyRequestsException" later selects the deserializer that also reads Retry-After.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // error deserialization failed
        val baseEx = MobileException("Failed to parse response as 'restJson1' error", ex)
        baseEx.setAseErrorMetadata(wrappedCall.response, null)
        throw baseEx
    }
    // An unrecognised code falls back to a plain MobileException that keeps only the parsed
    // message.
    val ex = when (errorDetails.code) {
        "LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "UnauthorizedException" -> UnauthorizedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalFailureException" -> InternalFailureExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "AccountActionRequiredException" -> AccountActionRequiredExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> MobileException(errorDetails.message)
    }
    // Metadata from the wrapped response and the parsed details is attached before the throw, so
    // callers can inspect it on any of the exception types.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeUpdateProjectOperationBody(builder: UpdateProjectResponse.Builder, payload: ByteArray) {
        val deserializer = JsonDeserializer(payload)
        val DETAILS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("details"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
    field(DETAILS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
    loop@while (true) {
        when (findNextFieldIndex()) {
            // The nested details object is read by deserializeProjectDetailsDocument using the
            // same deserializer, which consumes that value in place before the loop moves to the
            // next key.
            DETAILS_DESCRIPTOR.index -> builder.details = deserializeProjectDetailsDocument(deserializer)
            null -> break@loop
            else -> skipValue()
        }
    }
    }
}
