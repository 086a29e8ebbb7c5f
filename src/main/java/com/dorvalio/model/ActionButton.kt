/*
 * Button data with required url and action strings; both color fields default to null when
 * omitted.
 */
package com.dorvalio.model

data class ActionButton(
    val url: String,
    val action: String,
    val textColor: String? = null,
    val backgroundColor: String? = null
)
