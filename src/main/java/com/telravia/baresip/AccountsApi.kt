package com.telravia.baresip

import kotlinx.serialization.json.Json

object AccountsApi {

    /**
     * Configured the same as AdminApi.json, so both encode and decode alike.
     */
    val json = Json {
        ignoreUnknownKeys = true  // tolerate server fields we don't model
        explicitNulls = false     // omit null fields when encoding requests
        encodeDefaults = true     // send properties that have default values
    }
}
