// Stand-in, written for this project, for the per-call context that serializers, deserializers and the endpoint resolver get.
package aws.smithy.kotlin.runtime.operation

import aws.smithy.kotlin.runtime.collections.Attributes

class ExecutionContext : Attributes()
