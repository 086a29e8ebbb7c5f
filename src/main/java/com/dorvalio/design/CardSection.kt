/*
 * A section is a list of Widgets, such as ButtonLayout, ButtonList or Divider.
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class CardSection(
    @SerializedName("widgets")
    val widgets: List<Widget>
)
