/*
 * Stand-in for the maker's licence library and its licence server, which no registry serves. It
 * contacts nothing and always refuses, so every licensed use fails.
 */
package io.ralraro.license.core

enum class LicensedProduct {
    REDIS
}

object LicenseResolver {
    fun utilize(url: String, product: LicensedProduct, state: Any) {
        throw IllegalStateException("The licence for $product was refused by the stand-in licence server")
    }
}
