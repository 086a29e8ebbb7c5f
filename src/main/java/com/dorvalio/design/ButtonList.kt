/*
 * A Widget holding buttons under the "buttons" key, usable directly or via ButtonLayout.
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class ButtonList (
    @SerializedName("buttons")
    val buttons: List<Button>
) : Widget
