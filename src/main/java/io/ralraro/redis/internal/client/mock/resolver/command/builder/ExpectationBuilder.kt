/*
 * Build the JSON expectations that RedisClient sets. Key, fields and values are put between double
 * quotes as given, so a value holding a double quote must be escaped first (RedisClient.setEscaped).
 */
package io.ralraro.redis.internal.client.mock.resolver.command.builder

abstract class ExpectationBuilder<T : ExpectationBuilder<T>>(private val type: String) {
    private var key = ""
    private var fields: Array<String> = emptyArray()
    private var value = ""

    @Suppress("UNCHECKED_CAST")
    private fun self(block: () -> Unit): T {
        block()
        return this as T
    }

    protected fun quoted(value: String) = "\"$value\""

    protected fun value(name: String, json: String) = self { value = "\"$name\": $json" }

    fun key(key: String) = self { this.key = key }

    fun fields(fields: Array<String>) = self { this.fields = fields }

    fun build(): String =
        "{\"key\": ${quoted(key)}, \"fields\": [${fields.joinToString { quoted(it) }}], \"type\": \"$type\", $value}"
}

class SetValueBuilder : ExpectationBuilder<SetValueBuilder>("string") {
    fun value(value: String) = value("value", quoted(value))
}

class SetNumberBuilder : ExpectationBuilder<SetNumberBuilder>("long") {
    fun value(value: Long) = value("value", value.toString())
}

class AddValuesBuilder : ExpectationBuilder<AddValuesBuilder>("array") {
    fun values(values: Array<String>) = value("values", "[${values.joinToString { quoted(it) }}]")
}
