/*
 * Turns the HTTP response of the bundle-export call into an ExportBundleResponse, or throws a
 * service exception. The deserializer class sends failing statuses to throwExportBundleError. That
 * helper parses restJson1 error details and maps the error code to a modeled exception. Successful
 * bodies go to deserializeExportBundleOperationBody, which reads only the download URL into a
 * builder that is then corrected and built. Unlike the other operation helpers, both helpers here
 * are internal.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ExportBundleResponse
import aws.sdk.kotlin.services.mobile.model.MobileException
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

class ExportBundleOperationDeserializer : HttpDeserializer.NonStreaming<ExportBundleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ExportBundleResponse {
        // throwExportBundleError never returns, so building the response happens only for success
        // statuses.
        if (!call.response.status.isSuccess()) throwExportBundleError(context, call, payload)
        val builder = ExportBundleResponse.Builder()
        if (payload != null) {
            deserializeExportBundleOperationBody(builder, payload)
        }
        // This is reached whether or not a body was read. A null payload therefore yields a
        // response without a download URL set.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwExportBundleError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload was read out of the original response, so a copy of the call carrying those
    // bytes is made for the per-code deserializers and for error metadata.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // attempt to deserialize the error details
    // If the error body cannot be parsed, a generic MobileException is thrown with the parse
    // failure as cause, carrying response metadata but no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // Parsing the error details uses the original headers and the raw payload.
        val e = MobileException("Failed to parse response as 'restJson1' error", ex)
        e.setAseErrorMetadata(wrappedCall.response, null)
        throw e
    }

    // map the error code to a modeled exception
    val e = when (errorDetails.code) {
        "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "UnauthorizedException" -> UnauthorizedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalFailureException" -> InternalFailureExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "NotFoundException" -> NotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> MobileException(errorDetails.message)
    }

    // Error metadata is attached in both branches, to modeled exceptions and to the generic
    // MobileException built from the service message for an unrecognised code.
    e.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeExportBundleOperationBody(builder: ExportBundleResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Only the "downloadUrl" string key is described, so any other key in the body falls to
    // skipValue.
    val DOWNLOADURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("downloadUrl"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DOWNLOADURL_DESCRIPTOR)
    }

    // deserialize payload
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // findNextFieldIndex yields null at the end of the object, which breaks the labelled
            // loop.
            when (findNextFieldIndex()) {
                // The URL is stored as the raw string from the JSON, with no parsing or validation
                // here.
                DOWNLOADURL_DESCRIPTOR.index -> builder.downloadUrl = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
