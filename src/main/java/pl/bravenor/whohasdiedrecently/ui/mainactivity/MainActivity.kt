/*
 * Hosts the main Compose screen bound to a MainViewModel. Each creation bumps a stored counter
 * under rateAppCounter. Each start reloads data and, unless the user is flagged premium, creates
 * the ad and consent managers before handing them to the view model.
 */
package pl.bravenor.whohasdiedrecently.ui.mainactivity

import mainscreen.BaseActivity
import mainscreen.MainContent
import mainscreen.MainViewModel

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels

import app.ads.AdManager
import app.ads.ConsentManager

class MainActivity : BaseActivity() {

    companion object {
        const val defaultFlag = 0
    }

    private val viewModel by viewModels<MainViewModel>()

    private var bannerAd: AdManager? = null
    private var nativeAd: ConsentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MainContent(viewModel = viewModel) }
        val appPreferences = viewModel.appPreferences
        val count =
            appPreferences.preferences.getInt("rateAppCounter", 0).inc()
        appPreferences.preferences.edit()
            .putInt("rateAppCounter", count).apply()
    }

    override fun onStart() {
        super.onStart()
        viewModel.loadDataKt()
        if (!viewModel.appPreferences.preferences.getBoolean("isPremiumUser", false) && bannerAd == null)
            bannerAd = AdManager(this)
        if (!viewModel.appPreferences.preferences.getBoolean("isPremiumUser", false))
            nativeAd = ConsentManager(this)
        // Both are assigned even when null, so premium users give the view model null managers;
        // the banner is kept once made, while a ConsentManager is rebuilt every start.
        viewModel.adManager.value = bannerAd
        viewModel.consentManager.value = nativeAd
    }
}
