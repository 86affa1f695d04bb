/*
 * Declares the endpoint-provider contract typed to this service's parameters.
 */
package aws.sdk.kotlin.services.mobile.endpoints

import aws.smithy.kotlin.runtime.client.endpoints.EndpointProvider

interface MobileEndpointProvider : EndpointProvider<MobileEndpointParameters>
