/*
 * A Widget that nests a ButtonList under the JSON key "buttonList".
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class ButtonLayout (
    @SerializedName("buttonList")
    val buttonList: ButtonList
) : Widget
