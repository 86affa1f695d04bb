/*
 * Turns an ExportProject HTTP response into an ExportProjectResponse or throws. On a success
 * status, the JSON body is read field by field into the response builder. Any other status goes to
 * throwExportProjectError. That function reads the restJson1 error code, builds the matching
 * modeled exception or a generic MobileException, and attaches response metadata before throwing.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ExportProjectResponse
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

class ExportProjectOperationDeserializer : HttpDeserializer.NonStreaming<ExportProjectResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ExportProjectResponse {
        // throwExportProjectError returns Nothing, so on a failed status the builder below is
        // never created.
        if (!call.response.status.isSuccess()) throwExportProjectError(context, call, payload)

        val builder = ExportProjectResponse.Builder()
        // With no payload, downloadUrl, shareUrl and snapshotId all stay unset.
        if (payload != null) { deserializeExportProjectOperationBody(builder, payload) }
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwExportProjectError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body has already been read into payload, so the response is rewrapped with those bytes.
    // This lets the per-exception deserializers and the metadata step read it again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // attempt to deserialize the error details
    // If the error body cannot be parsed, a generic MobileException is thrown with the parse
    // failure as cause, carrying response metadata but no error details.
    val errorDetails = try {
        // Reads the error code and message from the response headers and the JSON body.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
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

    // Metadata is attached after mapping, so every exception thrown here carries the response and
    // parsed error details. For example, an unrecognised code such as "Foo" still yields a
    // MobileException with the service message and this metadata.
    e.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeExportProjectOperationBody(builder: ExportProjectResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // These descriptors are built on each call. Their order in OBJ_DESCRIPTOR fixes the indices
    // matched in the loop below.
    val DOWNLOADURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("downloadUrl"))
    val SHAREURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("shareUrl"))
    val SNAPSHOTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("snapshotId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DOWNLOADURL_DESCRIPTOR)
        field(SHAREURL_DESCRIPTOR)
        field(SNAPSHOTID_DESCRIPTOR)
    }

    // deserialize payload
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop reads keys until findNextFieldIndex returns null at the end of the object.
        // Unknown keys are skipped rather than rejected. For example,
        // {"downloadUrl":"a","extra":1} sets downloadUrl to "a", skips extra, and leaves shareUrl
        // and snapshotId null.
        loop@while(true) {
            when (findNextFieldIndex()) {
                DOWNLOADURL_DESCRIPTOR.index -> builder.downloadUrl = deserializeString()
                SHAREURL_DESCRIPTOR.index -> builder.shareUrl = deserializeString()
                SNAPSHOTID_DESCRIPTOR.index -> builder.snapshotId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
