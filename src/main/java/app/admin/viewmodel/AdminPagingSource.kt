package app.admin.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState

import app.neelvedpathak.android.network.AdminInterface

// Pages of admin items for one query, keyed by page number from 1.
class AdminPagingSource(private val api: AdminInterface, private val query: String) : PagingSource<Int, Any>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val page = params.key ?: 1
        return try {
            val items = api.getItems(query, page, PAGE_SIZE)
            // A short page is the last one.
            LoadResult.Page(items, null, if (items.size < PAGE_SIZE) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

    companion object {
        const val PAGE_SIZE = 20
    }
}
