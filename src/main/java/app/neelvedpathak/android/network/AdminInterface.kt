/*
 * Retrofit API for the admin server, giving one page of items for a query or any resource as raw
 * text. create points it at the admin_base_url string and adds the scalars converter before Gson,
 * so a String result is the body as plain text and lists are parsed as JSON.
 */
package app.neelvedpathak.android.network

import android.content.Context

import app.neelvedpathak.android.R

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

// The admin server's API, built against the admin_base_url setting.
interface AdminInterface {

    @GET("admin/items")
    suspend fun getItems(@Query("query") query: String, @Query("page") page: Int, @Query("page_size") pageSize: Int): List<Any>

    /**
     * A relative path is resolved against the base URL.
     */
    @GET
    suspend fun getResource(@Url url: String): String

    companion object {
        fun create(context: Context): AdminInterface = Retrofit.Builder()
            .baseUrl(context.getString(R.string.admin_base_url))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AdminInterface::class.java)
    }
}
