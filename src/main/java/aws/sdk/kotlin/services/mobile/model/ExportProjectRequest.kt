/*
 * A request that carries only the id of the project to export, built through the companion invoke
 * from a Builder block.
 */
package aws.sdk.kotlin.services.mobile.model

public class ExportProjectRequest private constructor(builder: Builder) {
    public val projectId: String? = builder.projectId

    public class Builder {
        public var projectId: String? = null

        public fun build(): ExportProjectRequest = ExportProjectRequest(this)
    }

    public companion object {
        public inline operator fun invoke(block: Builder.() -> Unit): ExportProjectRequest = Builder().apply(block).build()
    }
}
