/*
 * Checks the rules of DefaultMobileEndpointProvider through two helpers. resolve builds parameters
 * from a block and returns the resolved URL as text, and rejected expects an
 * EndpointProviderException and returns its message. The cases cover the partition domain for a
 * region, a custom endpoint, FIPS and dual-stack host and suffix choices, partitions without
 * dual-stack, and a missing or unknown region.
 */
package aws.sdk.kotlin.services.mobile.endpoints

import aws.smithy.kotlin.runtime.client.endpoints.EndpointProviderException
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class DefaultMobileEndpointProviderTest {
    /**
     * runBlocking is needed because resolveEndpoint suspends. A new provider is made for every
     * case.
     */
    private fun resolve(block: MobileEndpointParameters.Builder.() -> Unit): String =
        runBlocking { DefaultMobileEndpointProvider().resolveEndpoint(MobileEndpointParameters(block)).url.toString() }

    private fun rejected(block: MobileEndpointParameters.Builder.() -> Unit): String =
        assertFailsWith<EndpointProviderException> { resolve(block) }.message!!

    @Test
    fun regionGivesTheServiceUrlOfItsPartition() {
        assertEquals("https://mobile.us-east-1.amazonaws.com", resolve { region = "us-east-1" })
        assertEquals("https://mobile.cn-north-1.amazonaws.com.cn", resolve { region = "cn-north-1" })
    }

    @Test
    fun customEndpointIsUsedAsGivenAndTakesNoFipsOrDualStack() {
        // A custom endpoint overrides the region and is returned with its scheme, port and path
        // unchanged.
        assertEquals("http://127.0.0.1:8089/base", resolve { region = "us-east-1"; endpoint = "http://127.0.0.1:8089/base" })
        assertEquals(
            "Invalid Configuration: FIPS and custom endpoint are not supported",
            rejected { endpoint = "http://127.0.0.1:8089"; useFips = true },
        )
        assertEquals(
            "Invalid Configuration: Dualstack and custom endpoint are not supported",
            rejected { endpoint = "http://127.0.0.1:8089"; useDualStack = true },
        )
    }

    @Test
    fun fipsAndDualStackPickTheirHostAndSuffix() {
        assertEquals("https://mobile-fips.us-west-2.amazonaws.com", resolve { region = "us-west-2"; useFips = true })
        assertEquals("https://mobile.us-west-2.api.aws", resolve { region = "us-west-2"; useDualStack = true })
        // FIPS changes the host to mobile-fips, and dual-stack changes the suffix to api.aws; with
        // both set, both changes apply.
        assertEquals("https://mobile-fips.us-west-2.api.aws", resolve { region = "us-west-2"; useFips = true; useDualStack = true })
        // The FIPS host combines with the partition's own domain suffix.
        assertEquals("https://mobile-fips.us-iso-east-1.c2s.ic.gov", resolve { region = "us-iso-east-1"; useFips = true })
    }

    @Test
    fun partitionWithoutDualStackRejectsIt() {
        assertEquals(
            "DualStack is enabled but this partition does not support DualStack",
            rejected { region = "us-isob-east-1"; useDualStack = true },
        )
        assertEquals(
            "FIPS and DualStack are enabled, but this partition does not support one or both",
            rejected { region = "us-iso-east-1"; useFips = true; useDualStack = true },
        )
    }

    @Test
    fun noRegionOrAnUnknownOneIsMissingRegion() {
        assertEquals("Invalid Configuration: Missing Region", rejected { })
        // An unrecognised region gives the same message as no region at all.
        assertEquals("Invalid Configuration: Missing Region", rejected { region = "moon-base-1" })
    }
}
