/*
 * Turns the HTTP response of the project-describe call into a DescribeProjectResponse, or throws a
 * service exception. A success status sends the JSON body to
 * deserializeDescribeProjectOperationBody, which fills a builder that is then corrected and built.
 * A failing status goes to throwDescribeProjectError, which reads restJson1 error details and
 * picks the modeled exception from the error code.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.DescribeProjectResponse
import aws.sdk.kotlin.services.mobile.model.MobileException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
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

class DescribeProjectOperationDeserializer : HttpDeserializer.NonStreaming<DescribeProjectResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeProjectResponse {
        // Because the error helper returns Nothing, building the response below happens only for
        // success statuses.
        if (!call.response.status.isSuccess()) throwDescribeProjectError(context, call, payload)
        val builder = DescribeProjectResponse.Builder()
        if (payload != null) {
            deserializeDescribeProjectOperationBody(builder, payload)
        }
        // This is called even when payload is null, so an empty success body still produces a
        // response object.
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwDescribeProjectError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body bytes were already consumed, so they are rewrapped into a copied call that the
    // per-code exception deserializers can read again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that cannot be parsed as a restJson1 error still produces a MobileException that
        // carries response metadata, with null in place of error details and the parse failure as
        // its cause.
        throw MobileException("Failed to parse response as 'restJson1' error", ex)
            .also { it.setAseErrorMetadata(wrappedCall.response, null) }
    }

    // Map the service error code to its modeled exception, falling back to a generic one
    val exception = when (errorDetails.code) {
        "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "UnauthorizedException" -> UnauthorizedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalFailureException" -> InternalFailureExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> MobileException(errorDetails.message)
    }
    // Every exception from the mapping, including the fallback built only from the error message,
    // gets the response and the parsed details before it is thrown.
    exception.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw exception
}

private fun deserializeDescribeProjectOperationBody(builder: DescribeProjectResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Only the "details" key is described. Other top-level keys fall to skipValue, so extra fields
    // in the response do not break parsing.
    val DETAILS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("details"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DETAILS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // A null index means the object has ended, which ends the loop.
            when (findNextFieldIndex()) {
                // The nested details object is read by the shared deserializer, which continues
                // from the current token.
                DETAILS_DESCRIPTOR.index -> builder.details = deserializeProjectDetailsDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
