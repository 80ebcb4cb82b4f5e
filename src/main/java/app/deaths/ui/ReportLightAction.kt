/*
 * Reports a light. It reads the comment text and nickname from the details, takes the reason
 * chosen by the view model's counter, and starts SaveFlagCoroutine on the IO dispatcher. The toast
 * and the false callback run at once, without waiting for the save.
 */
package app.deaths.ui

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.state.CandlesAndFlowersViewModel
import app.state.SaveFlagCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.bravenor.data.model.network.light.LightDetails

class ReportLightAction(private val viewModel: CandlesAndFlowersViewModel, private val deadName: String, private val details: LightDetails, private val reasons: Array<String>, private val context: Context, private val message: String, private val onResult: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        val text = details.commentText
        val name = details.nickname
        // The counter must be a valid index into reasons; any other value throws here, before
        // anything is launched.
        val reason = reasons[viewModel.counterState.intValue]
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SaveFlagCoroutine(viewModel, deadName, text, name, reason).invoke()
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        onResult(false)
    }
}
