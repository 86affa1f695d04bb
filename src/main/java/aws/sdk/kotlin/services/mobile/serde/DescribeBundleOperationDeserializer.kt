/*
 * Turns the HTTP response of the bundle-describe call into a DescribeBundleResponse, or throws a
 * service exception. The deserializer class checks the status first. A failing status goes to
 * throwDescribeBundleError, which parses restJson1 error details and maps the error code to a
 * modeled exception. A successful status sends the raw JSON body to
 * deserializeDescribeBundleOperationBody, which fills a builder that is then corrected and built.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.DescribeBundleResponse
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

class DescribeBundleOperationDeserializer : HttpDeserializer.NonStreaming<DescribeBundleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeBundleResponse {
        // throwDescribeBundleError returns Nothing, so the lines below run only for success
        // statuses.
        if (!call.response.status.isSuccess()) throwDescribeBundleError(context, call, payload)
        val builder = DescribeBundleResponse.Builder()
        if (payload != null) {
            deserializeDescribeBundleOperationBody(builder, payload)
        }
        // This runs whether or not a body was read, so a null payload still yields a built
        // response.
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwDescribeBundleError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body has already been read into payload, so the response is rebuilt around those bytes
    // to let the per-error deserializers read the body again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // Even when the error body cannot be parsed, the thrown exception still carries the
        // response metadata, with null in place of error details.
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
    // Metadata and parsed details are attached to every mapped exception, including the generic
    // fallback for unknown codes.
    exception.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw exception
}

private fun deserializeDescribeBundleOperationBody(builder: DescribeBundleResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are rebuilt on each call and name only the "details" key, so that key is the
    // only one the body parser looks for.
    val DETAILS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("details"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DETAILS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // findNextFieldIndex returns null once the object ends, which leaves the loop, and any
            // key other than "details" is skipped rather than rejected.
            when (findNextFieldIndex()) {
                // The same deserializer is passed down, so the nested details object is read from
                // the current position in the stream.
                DETAILS_DESCRIPTOR.index -> builder.details = deserializeBundleDetailsDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
