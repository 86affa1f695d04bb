/*
 * A request to replace a project's contents with raw bytes, built from a Builder block through the
 * companion invoke.
 */
package aws.sdk.kotlin.services.mobile.model

public class UpdateProjectRequest private constructor(builder: Builder) {
    public val projectId: String? = builder.projectId
    /**
     * The array is held by reference, so changing it after build also changes the request.
     */
    public val contents: ByteArray? = builder.contents

    public class Builder {
        public var projectId: String? = null
        public var contents: ByteArray? = null

        public fun build(): UpdateProjectRequest = UpdateProjectRequest(this)
    }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): UpdateProjectRequest = Builder().apply(block).build()
    }
}
