/*
 * An RGBA color, plus a hex parser that scales each 0–255 channel to a 0–1 float.
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class Color(
    @SerializedName("red")
    val red: Float = 0.25f,
    @SerializedName("green")
    val green: Float = 0.42f,
    @SerializedName("blue")
    val blue: Float = 0f,
    @SerializedName("alpha")
    val alpha: Float = 1f
)

fun String.toColor(): Color {
    val hexClean = this.removePrefix("#")
    val colorInt: Int = hexClean.toInt(radix = 16)

    /**
     * For example, "#FF8000" gives r=255, g=128, b=0, so the color is 1.0, about 0.502 and 0.0,
     * with alpha left at 1.
     */
    val r = (colorInt shr 16) and 0xff
    val g = (colorInt shr 8) and 0xff
    val b = (colorInt shr 0) and 0xff

    return Color(r / 255.0f, g / 255.0f, b / 255.0f)
}
