/*
 * Robolectric tests of the admin data layer against a MockWebServer bound to the host and port of
 * admin_base_url, so the real Retrofit client gets scripted answers. They cover the paging view
 * model made by AdminViewModelFactory, AdminPagingSource's page keys, AdminViewModel's fetch with
 * its database fallback, the database instance, AttributeStore and FunctionObserver. Each test
 * queues responses, which the server answers in order, and uses await to idle the main looper
 * where work runs in coroutines.
 */
package app.admin

import android.os.Looper.getMainLooper

import androidx.lifecycle.MutableLiveData
import androidx.paging.*

import app.admin.viewmodel.*
import app.neelvedpathak.android.R
import app.neelvedpathak.android.base.AppDatabase
import app.neelvedpathak.android.network.*
import app.neelvedpathak.android.network.models.AttributeValues
import app.wiring.*

import java.net.InetAddress
import java.net.URI

import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The admin server is played by MockWebServer on the address of the admin_base_url setting.
@RunWith(RobolectricTestRunner::class)
class AdminDataTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val api by lazy { AdminInterface.create(app) }

    @Before
    fun startServer() {
        val url = URI(app.getString(R.string.admin_base_url))
        // Binding to the configured host and port is what makes AdminInterface.create reach this
        // server.
        server.start(InetAddress.getByName(url.host), url.port)
    }

    @After
    fun stop() {
        server.shutdown()
        AppDatabase.instance?.close()
        // After closing, nulling the static slot leaves no closed database in it for the next
        // test.
        AppDatabase.instance = null
    }

    /**
     * The body is a JSON array of count objects with ids from 1; for example, items(3) gives
     * [{"id":1},{"id":2},{"id":3}].
     */
    private fun items(count: Int) = MockResponse().setBody((1..count).joinToString(",", "[", "]") { "{\"id\":$it}" })

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), running queued main-looper work
     * before each check, and returns the first non-null value; otherwise the test fails.
     */
    private fun <T : Any> await(get: () -> T?): T {
        repeat(250) {
            shadowOf(getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing came")
    }

    /**
     * Loads one page as a refresh with the given key, a load size of 20 and an empty query; a null
     * key means page 1.
     */
    private fun load(key: Int?) = runBlocking { AdminPagingSource(api, "").load(PagingSource.LoadParams.Refresh(key, 20, false)) }

    @Test
    fun factoryViewModelPagesTwentyItems() {
        server.enqueue(items(20))
        val model = AdminViewModelFactory(api).create(AdminPagingViewModel::class.java)
        model.query = "item"
        // Its event handling does nothing; it is used only to collect pages into a snapshot.
        val presenter = object : PagingDataPresenter<Any>(Dispatchers.Main) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<Any>) {}
        }
        val scope = CoroutineScope(Dispatchers.Main)
        @Suppress("UNCHECKED_CAST")
        scope.launch { (model.pagedItems as Flow<PagingData<Any>>).collectLatest { presenter.collectFrom(it) } }
        await { presenter.snapshot().items.takeIf { it.isNotEmpty() } }.also { assertEquals(20, it.size) }
        // The model's query reaches the server with page 1 and page size 20.
        assertEquals("/admin/items?query=item&page=1&page_size=20", server.takeRequest().path)
        scope.cancel()
    }

    @Test
    fun factoryRefusesAnUnknownClass() {
        assertThrows(IllegalArgumentException::class.java) { AdminViewModelFactory(api).create(AttributeStore::class.java) }
    }

    @Test
    fun aShortPageEndsPagingAndAFailedOneIsAnError() {
        server.enqueue(items(20))
        server.enqueue(items(3))
        // Queued in order: a full page, a short page, then a server error for the third load.
        server.enqueue(MockResponse().setResponseCode(500))
        // 20 items equal PAGE_SIZE, so the next key is 1 + 1 = 2.
        assertEquals(2, (load(null) as PagingSource.LoadResult.Page).nextKey)
        // 3 < 20 makes page 2 the last, so nextKey is null.
        assertNull((load(2) as PagingSource.LoadResult.Page).nextKey)
        // The 500 makes Retrofit throw, and load turns the exception into an Error.
        assertTrue(load(3) is PagingSource.LoadResult.Error)
        // Drops the first recorded request, so the next one taken is page 2's.
        server.takeRequest()
        assertEquals("/admin/items?query=&page=2&page_size=20", server.takeRequest().path)
    }

    @Test
    fun resourceIsStoredAndPublishedAfterOnSuccess() {
        server.enqueue(MockResponse().setBody("hello"))
        val model = AdminViewModel(app)
        var ran = false
        var ranWhenSeen: Boolean? = null
        // ranWhenSeen records whether the callback had already run when resourceState changed, so
        // true means onSuccess comes before publication.
        model.resourceState.observeForever { ranWhenSeen = ran }
        model.loadResource<String>("welcome", "files/welcome.txt") { ran = true }
        assertEquals(Resource.Success("hello"), await { model.resourceState.value })
        assertEquals(true, ranWhenSeen)
    }

    @Test
    fun failedFetchFallsBackToTheStoredBodyElseAnError() {
        server.enqueue(MockResponse().setBody("stored"))
        // Queued in order: the first fetch for a succeeds, while the second fetch for a and the
        // fetch for b each get a 500.
        repeat(2) { server.enqueue(MockResponse().setResponseCode(500)) }
        val model = AdminViewModel(app)
        val results = listOf("a", "a", "b").map { key ->
            var ran = false
            // Clearing the value makes await wait for this call's result, not the previous one.
            model.resourceState.value = null
            model.loadResource<String>(key, "r.txt") { ran = true }
            await { model.resourceState.value } to ran
        }
        // The second fetch for a fails, finds the body stored for a, and still runs onSuccess.
        assertEquals(Resource.Success("stored") to true, results[1])
        assertTrue(results[2].first is Resource.Error)
        // Nothing is stored for b, so the failure is an Error and onSuccess does not run.
        assertFalse(results[2].second)
    }

    @Test
    fun getDatabaseGivesOneInstance() {
        // Two separate providers are used, so any sameness comes from state they share.
        assertSame(DatabaseProvider().getDatabase(app), DatabaseProvider().getDatabase(app))
    }

    @Test
    fun attributesAreSet() {
        val store = AttributeStore()
        val values = AttributeValues()
        store.setAttributes(values)
        // Lets queued main-looper work finish before the value is read.
        shadowOf(getMainLooper()).idle()
        assertSame(values, store.attributes.value)
    }

    @Test
    fun functionObserverCarriesValuesAndIsRemovedByANewWrapper() {
        val seen = mutableListOf<Any?>()
        val function: (Any?) -> Unit = { seen.add(it) }
        val data = MutableLiveData<Any?>()
        data.observeForever(FunctionObserver(function, 3))
        data.value = "v"
        assertEquals(listOf<Any?>("v"), seen)
        // The test expects wrappers to match by function alone, since a new one made with 7
        // removes the one added with 3.
        data.removeObserver(FunctionObserver(function, 7))
        assertFalse(data.hasObservers())
    }
}
