/*
 * Click action that stores its fixed index in the counter state, which ReportLightAction then uses
 * to pick a reason.
 */
package app.deaths.ui

import app.state.CandlesAndFlowersViewModel

class SelectItemAction(private val viewModel: CandlesAndFlowersViewModel, private val index: Int) : () -> Unit {
    override fun invoke() {
        viewModel.counterState.intValue = index
    }
}
