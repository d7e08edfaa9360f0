/*
 * Supplies a bundled trial license file from the classpath to the shared license provider base
 * class.
 */
package io.ralraro.redis.license

import io.ralraro.license.core.providers.AbstractClasspathLicenseProvider

internal class RedisLicenseProvider : AbstractClasspathLicenseProvider(
    LICENSE_FILE_NAME,
    10
) {
    companion object {
        private const val LICENSE_FILE_NAME = "ralraro-default-trial-license-redis.txt"
    }
}
