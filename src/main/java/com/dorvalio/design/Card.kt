/*
 * A card with a required header and an optional list of sections that defaults to empty.
 */
package com.dorvalio.design

import com.google.gson.annotations.SerializedName

data class Card(
    @SerializedName("header")
    val header : CardHeader,
    @SerializedName("sections")
    val sections : List<CardSection>? = listOf()
)
