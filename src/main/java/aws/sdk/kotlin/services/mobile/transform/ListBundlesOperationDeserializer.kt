/*
 * Deserializes the ListBundles HTTP response. A success status yields a ListBundlesResponse built
 * from the JSON bundleList and nextToken fields, and any other status becomes a thrown exception.
 * The error path buffers the body once and reads the restJson1 error code from the headers and
 * payload. It then hands a copy of the call that carries the buffered payload to the matching
 * error deserializer. Field descriptors are rebuilt on each call and matched by index in a loop
 * that ends when no field is left.
 */
package aws.sdk.kotlin.services.mobile.transform

import aws.sdk.kotlin.services.mobile.model.BundleDetails
import aws.sdk.kotlin.services.mobile.model.ListBundlesResponse
import aws.sdk.kotlin.services.mobile.model.MobileException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class ListBundlesOperationDeserializer : HttpDeserialize<ListBundlesResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): ListBundlesResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            // throwListBundlesError returns Nothing, so for a failed status control never reaches
            // the success parsing below.
            throwListBundlesError(context, call)
        }
        val builder = ListBundlesResponse.Builder()
        response.body.readAll()?.let { deserializeListBundlesOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}

internal suspend fun throwListBundlesError(context: ExecutionContext, call: HttpCall): Nothing {
    val payload = call.response.body.readAll()
    // The body has already been drained at this point, so the wrapped response carries the
    // buffered bytes for the per-error deserializers and for the error metadata.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = MobileException("Failed to parse response as 'restJson1' error", ex)
        e.setAseErrorMetadata(wrappedResponse, null)
        throw e
    }

    // Only these five codes map to typed exceptions; any other code becomes a plain
    // MobileException that carries the parsed message.
    val e = when (errorDetails.code) {
        "ServiceUnavailableException" ->
            ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedCall)
        "UnauthorizedException" ->
            UnauthorizedExceptionDeserializer().deserialize(context, wrappedCall)
        "InternalFailureException" ->
            InternalFailureExceptionDeserializer().deserialize(context, wrappedCall)
        "BadRequestException" ->
            BadRequestExceptionDeserializer().deserialize(context, wrappedCall)
        "TooManyRequestsException" ->
            TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall)
        else -> MobileException(errorDetails.message)
    }
    // Metadata is attached to whichever exception was chosen, so the response details are set the
    // same way on every error type.
    e.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeListBundlesOperationBody(builder: ListBundlesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    val BUNDLELIST_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("bundleList"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(BUNDLELIST_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The list is built fresh each time the key appears, so a repeated bundleList key
                // replaces the earlier value rather than appending to it.
                BUNDLELIST_DESCRIPTOR.index -> builder.bundleList =
                    deserializer.deserializeList(BUNDLELIST_DESCRIPTOR) {
                        val col0 = ArrayList<BundleDetails>()
                        while (hasNextElement()) {
                            // null entries are consumed but not added
                            if (nextHasValue()) {
                                col0.add(deserializeBundleDetailsDocument(deserializer))
                                continue
                            }
                            deserializeNull()
                        }
                        col0
                    }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
