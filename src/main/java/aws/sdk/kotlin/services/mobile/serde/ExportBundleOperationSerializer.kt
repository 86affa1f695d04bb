/*
 * Builds the HTTP POST request for exporting a bundle. The path is "bundles" followed by the
 * encoded bundleId. platform and projectId are sent as query parameters only when they are set,
 * and no body is written.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ExportBundleRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class ExportBundleOperationSerializer : HttpSerializer.NonStreaming<ExportBundleRequest> {
    override fun serialize(context: ExecutionContext, input: ExportBundleRequest): HttpRequestBuilder = HttpRequestBuilder().apply {
        method = HttpMethod.POST

        url {
            // The check throws IllegalArgumentException before any path segment is added, so a
            // null bundleId never produces a partial URL.
            requireNotNull(input.bundleId) { "bundleId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.path.encode("bundles"))
                add(PercentEncoding.smithyLabel.encode(input.bundleId))
            }

            parameters.decodedParameters(PercentEncoding.smithyLabel) {
                // A null platform or projectId leaves that key out of the query instead of sending
                // an empty value. The platform is sent as its enum's string value.
                input.platform?.let { platform ->
                    add("platform", platform.value)
                }
                input.projectId?.let { projectId ->
                    add("projectId", projectId)
                }
            }
        }
    }
}
