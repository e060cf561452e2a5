package app.neelvedpathak.android.network

import app.neelvedpathak.android.base.AppDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Fetches resources from the admin server and keeps the last body of each in the local database.
class AdminRepository(private val api: AdminInterface, private val database: AppDatabase) {

    // The body comes as the server sends it, a String; T is what the caller expects of it.
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> fetchResource(url: String, cacheKey: String): Resource<T> {
        val dao = database.cachedResources()
        val body = try {
            api.getResource(url)
        } catch (e: Exception) {
            val stored = withContext(Dispatchers.IO) { dao.get(cacheKey) }
            return if (stored != null) Resource.Success(stored as T) else Resource.Error(e.message)
        }
        withContext(Dispatchers.IO) { dao.put(AppDatabase.CachedResource(cacheKey, body)) }
        return Resource.Success(body as T)
    }
}
