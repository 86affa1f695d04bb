/*
 * Reads the HTTP response for ListProjects. deserialize sends any non-success status to
 * throwListProjectsError, which throws instead of returning. Otherwise it parses the JSON body
 * into a ListProjectsResponse's projects list and nextToken, then calls correctErrors and builds.
 * Error mapping is shared with ListBundles, so both operations turn error codes into the same
 * exception types.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ListProjectsResponse
import aws.sdk.kotlin.services.mobile.model.ProjectSummary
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
internal class ListProjectsOperationDeserializer: HttpDeserializer.NonStreaming<ListProjectsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListProjectsResponse {
        // Because the error function returns Nothing, execution only reaches the builder on a
        // success status.
        if (!call.response.status.isSuccess()) {
            throwListProjectsError(context, call, payload)
        }

        val builder = ListProjectsResponse.Builder()
        // A null payload leaves projects and nextToken unset before correctErrors runs.
        if (payload != null) {
            deserializeListProjectsOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}

/**
 * ListProjects answers with the same errors as ListBundles, so they are mapped the same way.
 */
internal fun throwListProjectsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing =
    throwListBundlesError(context, call, payload)

internal fun deserializeListProjectsOperationBody(builder: ListProjectsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val PROJECTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("projects"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("nextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(PROJECTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The list is collected into a fresh mutable list each time the "projects" member
                // appears.
                PROJECTS_DESCRIPTOR.index -> builder.projects = deserializer.deserializeList(PROJECTS_DESCRIPTOR) {
                    val col0 = mutableListOf<ProjectSummary>()
                    while (hasNextElement()) {
                        // JSON null entries are read past with deserializeNull and not added. For
                        // example, [p1, null, p2] yields two ProjectSummary values.
                        if (nextHasValue()) {
                            col0.add(deserializeProjectSummaryDocument(deserializer))
                        } else {
                            deserializeNull()
                        }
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
