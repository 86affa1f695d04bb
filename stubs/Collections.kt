// Stand-in, written for this project, for the typed attributes that an ExecutionContext holds.
package aws.smithy.kotlin.runtime.collections

class AttributeKey<T : Any>(val name: String)

open class Attributes {
    private val values = mutableMapOf<AttributeKey<*>, Any>()

    operator fun <T : Any> set(key: AttributeKey<T>, value: T) {
        values[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrNull(key: AttributeKey<T>): T? = values[key] as T?
}

operator fun <T : Any> Attributes.get(key: AttributeKey<T>): T = getOrNull(key) ?: throw IllegalStateException("no attribute ${key.name}")
