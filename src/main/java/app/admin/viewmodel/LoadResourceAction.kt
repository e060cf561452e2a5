package app.admin.viewmodel

import app.neelvedpathak.android.network.Resource

/**
 * Loads a resource through the view model's repository, runs [onSuccess] when the
 * load succeeded and then publishes the result to the view model's resource state.
 */
internal class LoadResourceAction<T>(
    private val viewModel: AdminViewModel,
    private val cacheKey: String,
    private val url: String,
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        val result: Resource<T> = viewModel.repository.fetchResource(url, cacheKey)
        // onSuccess runs before publishing, so its effects are in place when observers see the
        // Success.
        if (result is Resource.Success) {
            onSuccess()
        }
        // Non-success results are published as well.
        viewModel.resourceState.value = result
    }
}
