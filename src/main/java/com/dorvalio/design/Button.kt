/*
 * Gson maps a button's text, optional color and click action to JSON keys.
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class Button(
    @SerializedName("text")
    val text: String,

    @SerializedName("color")
    val color: Color? = null,
    @SerializedName("onClick")
    val onClick: ButtonClick
)
