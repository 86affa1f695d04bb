/*
 * Builds the GET request that fetches one bundle, with a URL path of the form /bundles/{bundleId}
 * and no body.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.DescribeBundleRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class DescribeBundleOperationSerializer : HttpSerializer.NonStreaming<DescribeBundleRequest> {
    override fun serialize(context: ExecutionContext, input: DescribeBundleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // A null bundleId fails here with IllegalArgumentException before any path segment is
            // added.
            require(input.bundleId != null) { "bundleId is bound to the URI and must not be null" }
            path.encodedSegments {
                add(PercentEncoding.path.encode("bundles"))
                // The id is encoded as a label and added as its own segment, so it cannot merge
                // into the fixed "bundles" segment.
                add(PercentEncoding.smithyLabel.encode(input.bundleId))
            }
        }
        return builder
    }
}
