// Stand-in, written for this project, for the client's attribute keys.
package aws.smithy.kotlin.runtime.client

import aws.smithy.kotlin.runtime.collections.AttributeKey

object SdkClientOption {
    val OperationName: AttributeKey<String> = AttributeKey("OperationName")
}
