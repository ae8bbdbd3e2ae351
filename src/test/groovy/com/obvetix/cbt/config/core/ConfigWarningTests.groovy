/*
 * Checks that ConfigWarning logs a message once, framed in '!' lines as wide as its content line.
 */
package com.obvetix.cbt.config.core

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.ExtendWith
import org.springframework.boot.test.system.CapturedOutput
import org.springframework.boot.test.system.OutputCaptureExtension

import static org.junit.jupiter.api.Assertions.assertEquals

@ExtendWith(OutputCaptureExtension)
class ConfigWarningTests {

    @Test
    void warnsOnceFramedInExclamationMarks(CapturedOutput output) {
        ConfigWarning.warn("test", "ab")
        ConfigWarning.warn("test", "ab")
        def lines = output.out.readLines()*.trim().findAll { it.startsWith("!") }
        assertEquals(["!" * 14, "!!!        !!!", "!!!   ab   !!!", "!!!        !!!", "!" * 14], lines)
    }
}
