/*
 * Reads the HTTP response for ListBundles. deserialize first checks the status. On failure it
 * hands the call to throwListBundlesError, which never returns. That function reads the error code
 * from the headers and body, picks a deserializer for the matching exception type and throws the
 * result. On success, the JSON body fills the bundleList and nextToken of a ListBundlesResponse.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.BundleDetails
import aws.sdk.kotlin.services.mobile.model.ListBundlesResponse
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
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

@PublishedApi
internal class ListBundlesOperationDeserializer: HttpDeserializer.NonStreaming<ListBundlesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListBundlesResponse {
        // The status is checked before any body parsing, so an error body is never read as a
        // bundle list.
        if (!call.response.status.isSuccess()) {
            throwListBundlesError(context, call, payload)
        }

        val builder = ListBundlesResponse.Builder()
        if (payload != null) {
            deserializeListBundlesOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}

@PublishedApi
internal fun throwListBundlesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response and call are rebuilt around the payload bytes. This lets the error
    // deserializers and the error metadata work from a response that still carries the body.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // just bubble up the parsing failure and make sure we include the context
        val ex2 = MobileException("Failed to parse response as 'restJson1' error", ex)
        // Error details are passed as null here because the error body could not be parsed.
        ex2.setAseErrorMetadata(wrappedCall.response, null)
        throw ex2
    }

    // A missing code becomes "Unknown", which matches no case and gives a plain MobileException
    // with the parsed message. For example, code "TooManyRequestsException" is built by its own
    // deserializer from the same wrapped call and payload.
    val exception = when (errorDetails.code ?: "Unknown") {
        "ServiceUnavailableException" -> ServiceUnavailableExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "UnauthorizedException" -> UnauthorizedExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalFailureException" -> InternalFailureExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "BadRequestException" -> BadRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> MobileException(errorDetails.message)
    }

    // The metadata is attached on every mapped branch, including the generic one, before the
    // throw.
    exception.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw exception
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
                // Each element is either a BundleDetails document or a JSON null. A null is
                // consumed with deserializeNull and then dropped, so [a, null, b] yields a list of
                // two.
                BUNDLELIST_DESCRIPTOR.index -> builder.bundleList = deserializer.deserializeList(BUNDLELIST_DESCRIPTOR) {
                        val col0 = mutableListOf<BundleDetails>()
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializeBundleDetailsDocument(deserializer)
                            } else {
                                deserializeNull()
                                null
                            }
                            if (el0 != null) {
                                col0.add(el0)
                            }
                        }
                        col0
                    }
                // nextToken is copied as given; a caller passes it back in the next request to get
                // the following page.
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
