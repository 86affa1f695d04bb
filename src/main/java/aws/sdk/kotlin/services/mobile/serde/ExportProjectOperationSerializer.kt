/*
 * Builds the HTTP POST request for exporting a project. The path is "exports" followed by the
 * encoded projectId, with no query parameters or body.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ExportProjectRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class ExportProjectOperationSerializer : HttpSerializer.NonStreaming<ExportProjectRequest> {
    override fun serialize(context: ExecutionContext, input: ExportProjectRequest): HttpRequestBuilder = HttpRequestBuilder().apply {
        method = HttpMethod.POST

        url {
            // Throws IllegalArgumentException when projectId is null, before the path is built.
            requireNotNull(input.projectId) { "projectId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.path.encode("exports"))
                // The fixed segment uses path encoding, while the caller-supplied id is encoded
                // with the label encoding used for URI-bound members.
                add(PercentEncoding.smithyLabel.encode(input.projectId))
            }
        }
    }
}
