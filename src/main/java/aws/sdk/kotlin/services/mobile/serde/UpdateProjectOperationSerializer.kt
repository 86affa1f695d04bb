/*
 * Builds the HTTP request for UpdateProject: a POST to "/update". The project id is sent as a
 * query parameter, and the request contents are sent as the raw body bytes.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.UpdateProjectRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class UpdateProjectOperationSerializer : HttpSerializer.NonStreaming<UpdateProjectRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateProjectRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/update"
        // projectId is added only when it is non-null, and it is percent-encoded with the
        // smithyLabel rules.
        builder.url.parameters.decodedParameters(PercentEncoding.smithyLabel) {
            input.projectId?.let { v -> add("projectId", v) }
        }
        if (input.contents != null) builder.body = HttpBody.fromBytes(input.contents)

        // Content-Type is set only when a body was attached. setMissing leaves any Content-Type
        // that is already present unchanged.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/octet-stream")
        }
        return builder
    }
}
