package aws.sdk.kotlin.services.mobile.model

/**
 * retryAfterSeconds is kept as the text received; nothing here turns it into a number.
 */
public class LimitExceededException private constructor(builder: Builder) : MobileException(builder.message) {
    public val retryAfterSeconds: String? = builder.retryAfterSeconds

    public class Builder {
        public var message: String? = null
        public var retryAfterSeconds: String? = null

        public fun build(): LimitExceededException = LimitExceededException(this)

        // No member of this error is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
