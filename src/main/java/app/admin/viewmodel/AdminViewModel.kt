/*
 * Builds an AdminRepository from the admin API and the app database, and exposes resourceState;
 * loadResource hands itself, the cache key, URL and callback to a LoadResourceAction, which runs
 * in the model's coroutine scope.
 */
package app.admin.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.neelvedpathak.android.network.AdminInterface
import app.neelvedpathak.android.network.AdminRepository
import app.neelvedpathak.android.network.Resource
import app.wiring.DatabaseProvider

import kotlinx.coroutines.launch

class AdminViewModel(application: Application) : AndroidViewModel(application) {

    val repository = AdminRepository(AdminInterface.create(application), DatabaseProvider().getDatabase(application))

    val resourceState = MutableLiveData<Resource<Any?>>()

    fun <T> loadResource(cacheKey: String, url: String, onSuccess: () -> Unit) {
        // Because it runs in viewModelScope, the load is cancelled if the model is cleared first.
        viewModelScope.launch { LoadResourceAction<T>(this@AdminViewModel, cacheKey, url, onSuccess)() }
    }
}
