// Stand-in, written for this project, for the URL type and builder that endpoints/ and serde/ use.
package aws.smithy.kotlin.runtime.net.url

import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import java.net.URI

class Url private constructor(private val text: String) {
    override fun toString(): String = text

    /** The encoded path and query of a request, to be joined to an endpoint's URL. */
    class Builder {
        val path = Path()
        val parameters = Parameters()
    }

    class Path {
        var encoded: String = ""

        fun encodedSegments(block: MutableList<String>.() -> Unit) {
            encoded = mutableListOf<String>().apply(block).joinToString("/", prefix = "/")
        }
    }

    class Parameters {
        var encoded: String = ""

        fun decodedParameters(encoding: PercentEncoding, block: Decoded.() -> Unit) {
            encoded = Decoded(encoding).apply(block).pairs.joinToString("&")
        }
    }

    class Decoded(private val encoding: PercentEncoding) {
        internal val pairs = mutableListOf<String>()

        fun add(name: String, value: String) {
            pairs.add(encoding.encode(name) + "=" + encoding.encode(value))
        }
    }

    companion object {
        /** Checks the text as an absolute URI and keeps it as given. */
        fun parse(text: String): Url {
            require(URI(text).isAbsolute) { "not an absolute URL: $text" }
            return Url(text)
        }
    }
}
