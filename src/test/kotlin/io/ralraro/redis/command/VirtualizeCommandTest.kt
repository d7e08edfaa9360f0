/*
 * Runs the version option through picocli and checks its exit code and the first two printed
 * lines.
 */
package io.ralraro.redis.command

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import picocli.CommandLine
import java.io.PrintWriter
import java.io.StringWriter

class VirtualizeCommandTest {
    @Test
    fun `version prints this module's and the core library's versions`() {
        val out = StringWriter()
        val command = CommandLine(VirtualizeCommand()).setOut(PrintWriter(out))

        assertEquals(0, command.execute("--version"))
        val lines = out.toString().lines()
        assertEquals("Ralraro Redis Version: v0.9.4", lines[0])
        // Only the prefix is checked, so any text the core library reports after it passes.
        assert(lines[1].startsWith("Ralraro Version: "))
    }
}
