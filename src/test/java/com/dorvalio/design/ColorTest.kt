/*
 * Checks that toColor turns a #RRGGBB string into channel fractions with full alpha, and that it
 * rejects text that is not hex.
 */
package com.dorvalio.design

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ColorTest {
    @Test
    fun `hex string to color`() {
        assertEquals(Color(1f, 128 / 255f, 0f, 1f), "#FF8000".toColor())
        assertThrows<NumberFormatException> { "green".toColor() }
    }
}
