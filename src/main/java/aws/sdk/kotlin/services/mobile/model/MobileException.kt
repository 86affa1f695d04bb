package aws.sdk.kotlin.services.mobile.model

import aws.smithy.kotlin.runtime.awsprotocol.ServiceException

/** The base of every error the Mobile service answers with. */
public open class MobileException : ServiceException {
    /**
     * Both constructors accept a null message; the second also keeps a cause.
     */
    public constructor(message: String?) : super(message)
    public constructor(message: String?, cause: Throwable?) : super(message, cause)
}
