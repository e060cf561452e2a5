/*
 * Builds AdminPagingViewModel for a ViewModelProvider and hands it the AdminInterface this factory
 * holds; any other requested class throws IllegalArgumentException, so this factory can create
 * only that one view model.
 */
package app.wiring

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.admin.viewmodel.AdminPagingViewModel
import app.neelvedpathak.android.network.AdminInterface

class AdminViewModelFactory(
    private val adminInterface: AdminInterface
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AdminPagingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AdminPagingViewModel(adminInterface) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
