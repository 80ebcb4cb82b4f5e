/*
 * Keeps the filter strings for the filters screen in Compose state, and changes them in the local
 * store and also, for a signed-in non-anonymous user, in the remote profile. Saving, removing and
 * toggling each write to the local store first and mirror the change to the profile when signed
 * in. Each then calls getFilters, which reconciles the two sides and refills the list.
 */
package app.state

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import filters.FiltersRepository
import com.google.firebase.auth.FirebaseAuth
import firebase.FirebaseRepository
import firebase.UserProfileCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.bravenor.data.model.database.filters.FiltersEntity

class FiltersScreenViewModel(
    private val firebaseRepository: FirebaseRepository,
    private val filtersRepository: FiltersRepository
) : ViewModel() {
    /**
     * Raised while a load or change runs; getFilters lowers it on both of its branches.
     */
    val loading = mutableStateOf(false)
    val filters = mutableStateListOf<String>()
    
    
    /**
     * Anonymous accounts count as signed out, so their filters stay only in the local store.
     */
    private fun isUserLoggedIn(): Boolean {
        val user = FirebaseAuth.getInstance().currentUser
        return user != null && !user.isAnonymous
    }


    // Syncs filters between the user's profile and the local database
    private suspend fun filtersCohesionHandler(user: String) {
        val userProfileData = withContext(Dispatchers.IO) {
            UserProfileCoroutine(firebaseRepository, user, true)
        }
        
        val profileFilters = userProfileData?.filtersList ?: emptyList()
        val savedFilters = filtersRepository.fetchFilters()
        
        
        // Local filters act as the source: for profile [a, b] and local [b, c], c is added to the
        // profile and a is removed. Equal lists return here with no remote writes.
        if (profileFilters == savedFilters) {
            return
        }
        
        val filtersToAdd = savedFilters.filter { it !in profileFilters }
        if (filtersToAdd.isNotEmpty()) {
            firebaseRepository.addFilters(filtersToAdd)
        }
        
        val filtersToRemove = profileFilters.filter { it !in savedFilters }
        if (filtersToRemove.isNotEmpty()) {
            firebaseRepository.removeFilters(filtersToRemove)
        }
    }


    suspend fun getFilters() {
        loading.value = true
        // Emptied before the fetch so old entries never mix with the new ones.
        filters.clear()
        val user = FirebaseAuth.getInstance().currentUser?.uid
        if (isUserLoggedIn() && user != null) {
            filtersCohesionHandler(user)
            // Read again after reconciling so the list shows the writes above; if no profile comes
            // back, the local filters are used.
            val userProfileData = withContext(Dispatchers.IO) {
                UserProfileCoroutine(firebaseRepository, user, false)
            }
            val filtersList = userProfileData?.filtersList ?: filtersRepository.fetchFilters()
            filters.addAll(filtersList)
            loading.value = false
        } else {
            filters.addAll(filtersRepository.fetchFilters())
            loading.value = false
        }
    }


    suspend fun removeFilter(filter: String) {
        loading.value = true
        filtersRepository.database.filtersDao().deleteFilter(FiltersEntity(filter))
        if (isUserLoggedIn()) {
            firebaseRepository.removeFilters(listOf(filter))
        }
        getFilters()
        loading.value = false
    }


    suspend fun saveFilter(filter: String) {
        loading.value = true
        filtersRepository.database.filtersDao().insertFilter(FiltersEntity(filter))
        if (isUserLoggedIn()) {
            firebaseRepository.addFilters(listOf(filter))
        }
        getFilters()
        loading.value = false
    }

    // Names the screens use for the calls above.
    suspend fun loadFilters() = getFilters()

    /**
     * Searching and selecting both store the filter through saveFilter.
     */
    suspend fun searchFilters(filter: String) = saveFilter(filter)

    suspend fun selectFilter(filter: String) = saveFilter(filter)

    /**
     * A chip's close button: removes the filter (adds it when absent) and empties the deaths list,
     * so the deaths screen loads it again with the filters in force.
     */
    fun toggleFilter(filter: String, deathsViewModel: DeathsScreenViewModel) {
        viewModelScope.launch {
            // Membership is checked against the list from the last getFilters call.
            if (filter in filters) removeFilter(filter) else saveFilter(filter)
            // Runs only after the save or remove finishes, so the deaths screen reloads with the
            // updated filters.
            deathsViewModel.displayedDeaths.clear()
        }
    }
}
