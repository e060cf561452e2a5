/*
 * A Room database with one table that maps each cache key to the last body stored for it, read and
 * written through CachedResourceDao.
 */
package app.neelvedpathak.android.base;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.PrimaryKey;
import androidx.room.Query;
import androidx.room.RoomDatabase;

/** The app's local database: the last body fetched for each cached resource. */
@Database(entities = {AppDatabase.CachedResource.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

  // A shared static slot; AdminDataTest closes the database held here and sets it to null after
  // each test.
  public static volatile AppDatabase instance;

  public abstract CachedResourceDao cachedResources();

  @Entity(tableName = "cached_resources")
  public static class CachedResource {
    @PrimaryKey @NonNull public String cacheKey;
    public String body;

    public CachedResource(@NonNull String cacheKey, String body) {
      this.cacheKey = cacheKey;
      this.body = body;
    }
  }

  @Dao
  public interface CachedResourceDao {
    /**
     * REPLACE makes a put on an existing key overwrite its row, so each key keeps only its latest
     * body.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void put(CachedResource resource);

    /**
     * Gives null when no row has this key.
     */
    @Query("SELECT body FROM cached_resources WHERE cacheKey = :cacheKey")
    String get(String cacheKey);
  }
}
