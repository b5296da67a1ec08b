package com.telravia.baresip

/**
 * Function reference to the admin list loaders: dispatches to [load] or
 * [loadAuthLog] based on [classId] (0 = customers; any other value = auth log).
 */
class AdminCustomerListLoadAction(
    private val onSessionExpired: () -> Unit,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val ctx: android.content.Context,
    private val loadError: androidx.compose.runtime.MutableState<String?>,
    private val loading: androidx.compose.runtime.MutableState<Boolean>,
    private val list: androidx.compose.runtime.MutableState<*>,
    private val classId: Int
) : () -> Unit {
    override fun invoke() {
        // Only 0 selects the customer loader; every other classId, including negatives, goes to
        // loadAuthLog with the same error, loading and list holders.
        when (this.classId) {
            0 -> load(
                this.onSessionExpired, this.scope, this.ctx,
                this.loadError, this.loading, this.list
            )
            else -> loadAuthLog(
                onSessionExpired, scope, ctx,
                loadError, loading, list
            )
        }
    }
}
