/*
 * Models the update prompt as a closed set of states; Hidden is one shared object, and every other
 * state carries the UpdateInfo it concerns, plus progress, an error message or a file.
 */
package com.telravia.baresip

import java.io.File

sealed class UpdateUiState {
    object Hidden : UpdateUiState()
    data class Available(val info: UpdateInfo) : UpdateUiState()
    data class Downloading(val info: UpdateInfo, val percent: Int) : UpdateUiState()
    data class DownloadFailed(val info: UpdateInfo, val message: String) : UpdateUiState()
    data class NeedsInstallPermission(val info: UpdateInfo, val file: File) : UpdateUiState()
}
