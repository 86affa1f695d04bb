/*
 * Turns endpoint parameters into a URL for the mobile service. A caller-supplied endpoint is used
 * as given, but only when neither FIPS nor dual-stack is requested. Otherwise the region is looked
 * up with partition, and the two flags choose a mobile or mobile-fips host and the partition's
 * plain or dual-stack DNS suffix. Each unsupported combination, and a missing or unmatched region,
 * ends in EndpointProviderException.
 */
package aws.sdk.kotlin.services.mobile.endpoints

import aws.sdk.kotlin.services.mobile.endpoints.internal.partition
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.client.endpoints.EndpointProviderException
import aws.smithy.kotlin.runtime.net.url.Url

internal class DefaultMobileEndpointProvider : MobileEndpointProvider {
    override suspend fun resolveEndpoint(params: MobileEndpointParameters): Endpoint =
        if (params.endpoint != null) {
            // The flags are typed Boolean?, so they are tested with == true rather than used
            // directly as conditions.
            if (params.useFips == true) {
                throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
            }
            if (params.useDualStack == true) {
                throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
            }
            // The endpoint string is parsed unchanged, with no region or suffix added.
            Endpoint(Url.parse(params.endpoint))
        } else if (params.region != null) {
            // A null partition result is reported with the same Missing Region message as an
            // absent region.
            val partitionResult = partition(params.region)
            if (partitionResult != null) {
                if (params.useFips == true && params.useDualStack == true) {
                    if (
                        true == partitionResult.supportsFIPS &&
                        true == partitionResult.supportsDualStack
                    ) {
                        Endpoint(
                            Url.parse(
                                "https://mobile-fips." + params.region +
                                    "." + partitionResult.dualStackDnsSuffix,
                            ),
                        )
                    } else {
                        throw EndpointProviderException(
                            "FIPS and DualStack are enabled, " +
                                "but this partition does not support one or both",
                        )
                    }
                } else if (params.useFips == true) {
                    // FIPS alone keeps the ordinary dnsSuffix, so this host differs from the plain
                    // case only by the -fips prefix.
                    if (partitionResult.supportsFIPS == true) {
                        Endpoint(
                            Url.parse(
                                "https://mobile-fips." + params.region +
                                    "." + partitionResult.dnsSuffix,
                            ),
                        )
                    } else {
                        throw EndpointProviderException(
                            "FIPS is enabled but this partition does not support FIPS",
                        )
                    }
                } else if (params.useDualStack == true) {
                    if (true == partitionResult.supportsDualStack) {
                        Endpoint(
                            Url.parse("https://mobile." + params.region + "." + partitionResult.dualStackDnsSuffix),
                        )
                    } else {
                        throw EndpointProviderException(
                            "DualStack is enabled but this partition does not support DualStack",
                        )
                    }
                } else {
                    Endpoint(
                        Url.parse("https://mobile." + params.region + "." + partitionResult.dnsSuffix),
                    )
                }
            } else {
                throw EndpointProviderException("Invalid Configuration: Missing Region")
            }
        } else {
            throw EndpointProviderException("Invalid Configuration: Missing Region")
        }
}
