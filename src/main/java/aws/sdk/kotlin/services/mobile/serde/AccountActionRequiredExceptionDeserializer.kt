package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.AccountActionRequiredException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

@PublishedApi
internal class AccountActionRequiredExceptionDeserializer: HttpDeserializer.NonStreaming<AccountActionRequiredException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): AccountActionRequiredException {
        val builder = AccountActionRequiredException.Builder()
        if (payload != null) {
            deserializeAccountActionRequiredExceptionError(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
