/*
 * Builds a POST request to /update from an UpdateProjectRequest, sending projectId as a query
 * parameter and the contents bytes as the body.
 */
package aws.sdk.kotlin.services.mobile.transform

import aws.sdk.kotlin.services.mobile.model.UpdateProjectRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.net.parameters
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UpdateProjectOperationSerializer : HttpSerialize<UpdateProjectRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UpdateProjectRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
            builder.method = HttpMethod.POST
            builder.url {
                path = "/update"
                parameters {
                    // A null projectId adds no query parameter at all.
                    input.projectId?.let { this.append("projectId", it) }
                }
            }
            // With null contents the body stays as the builder created it.
            input.contents?.let { builder.body = ByteArrayContent(it) }
            if (builder.body !is HttpBody.Empty) {
                // setMissing keeps any Content-Type already set; otherwise the bytes are labelled
                // octet-stream.
                builder.headers.setMissing("Content-Type", "application/octet-stream")
            }
        return builder
    }
}
