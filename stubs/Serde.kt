// Stand-in, written for this project, for the serialization runtime that the serde/ files import:
// field and object descriptors, and the reader interface that the deserializers walk.
package aws.smithy.kotlin.runtime.serde

import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

enum class SerialKind { String, Timestamp, Enum, List, Map, Struct }

/** A field of an object; index is its place in the object descriptor it was added to. */
class SdkFieldDescriptor(val kind: SerialKind, val serialName: JsonSerialName) {
    var index: Int = 0
        internal set
}

class SdkObjectDescriptor private constructor(val fields: List<SdkFieldDescriptor>) {
    class Builder {
        private val fields = mutableListOf<SdkFieldDescriptor>()

        fun field(descriptor: SdkFieldDescriptor) {
            descriptor.index = fields.size
            fields.add(descriptor)
        }

        fun build(): SdkObjectDescriptor = SdkObjectDescriptor(fields)
    }

    companion object {
        fun build(block: Builder.() -> Unit): SdkObjectDescriptor = Builder().apply(block).build()
    }
}

/** Reads one document in order; a nested reader called with the same deserializer goes on where it stands. */
interface Deserializer {
    fun beginStruct(descriptor: SdkObjectDescriptor)
    fun beginList()
    fun beginMap()

    /** The index of the next field of the current object, -1 for an unknown one, null at its end. */
    fun findNextFieldIndex(): Int?
    fun skipValue()
    fun deserializeString(): String
    fun deserializeNull(): Nothing?
    fun nextHasValue(): Boolean
    fun hasNextElement(): Boolean
    fun hasNextEntry(): Boolean
    fun key(): String
}

fun <T> Deserializer.deserializeStruct(descriptor: SdkObjectDescriptor, block: Deserializer.() -> T): T {
    beginStruct(descriptor)
    return block()
}

fun <T> Deserializer.deserializeList(descriptor: SdkFieldDescriptor, block: Deserializer.() -> T): T {
    beginList()
    return block()
}

fun <T> Deserializer.deserializeMap(descriptor: SdkFieldDescriptor, block: Deserializer.() -> T): T {
    beginMap()
    return block()
}
