package aws.sdk.kotlin.services.mobile.endpoints.internal

/**
 * The suffixes and flags of one partition. The two iso partitions use one suffix for both forms
 * and support no dual-stack.
 */
internal class PartitionConfig(
    val dnsSuffix: String,
    val dualStackDnsSuffix: String,
    val supportsFIPS: Boolean,
    val supportsDualStack: Boolean,
)

/** The public partitions, each with the pattern of its region names. */
private val partitions: List<Pair<Regex, PartitionConfig>> = listOf(
    Regex("^(us|eu|ap|sa|ca|me|af|il|mx)\\-\\w+\\-\\d+$") to PartitionConfig("amazonaws.com", "api.aws", true, true),
    Regex("^cn\\-\\w+\\-\\d+$") to PartitionConfig("amazonaws.com.cn", "api.amazonwebservices.com.cn", true, true),
    Regex("^us\\-gov\\-\\w+\\-\\d+$") to PartitionConfig("amazonaws.com", "api.aws", true, true),
    Regex("^us\\-iso\\-\\w+\\-\\d+$") to PartitionConfig("c2s.ic.gov", "c2s.ic.gov", true, false),
    Regex("^us\\-isob\\-\\w+\\-\\d+$") to PartitionConfig("sc2s.sgov.gov", "sc2s.sgov.gov", true, false),
)

/** The partition whose region pattern matches, or null where none does. */
internal fun partition(region: String): PartitionConfig? =
    partitions.firstOrNull { it.first.matches(region) }?.second
