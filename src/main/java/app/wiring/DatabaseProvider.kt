/*
 * Lazily creates the single Room AppDatabase kept in AppDatabase.instance, locking on the class so
 * concurrent first callers share one build.
 */
package app.wiring

import android.content.Context

import androidx.room.Room

import app.neelvedpathak.android.base.AppDatabase

class DatabaseProvider {
    fun getDatabase(context: Context): AppDatabase {
        return AppDatabase.instance ?: synchronized(AppDatabase::class.java) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // building a second database.
            AppDatabase.instance ?: run {
                // fallbackToDestructiveMigration recreates the tables, losing stored data, when no
                // migration covers a schema change.
                val db = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "local-database"
                ) .fallbackToDestructiveMigration()
                    .build()
                AppDatabase.instance = db
                db
            }
        }
    }
}
