/*
 * A Widget whose divider field serializes as a string map, empty by default.
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class Divider (
    @SerializedName("divider")
    val divider: Map<String, String> = mapOf()
) : Widget
