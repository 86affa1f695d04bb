package aws.sdk.kotlin.services.mobile.model

/**
 * Built only through its Builder; message stays null when none was received.
 */
public class BadRequestException private constructor(builder: Builder) : MobileException(builder.message) {
    public class Builder {
        public var message: String? = null

        public fun build(): BadRequestException = BadRequestException(this)

        // No member of this error is required, so there is nothing to fill in.
        internal fun correctErrors() {}
    }
}
