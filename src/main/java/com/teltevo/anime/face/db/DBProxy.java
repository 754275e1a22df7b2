/*
 * Keeps the stickers in SQLite. The helper opens the database lazily, and on the first open of a
 * new install onCreate builds both tables and copies every pack and its sticker paths from the
 * asset. Each read returns fresh model objects. A change made on a model is lost unless it is
 * passed back to an update method.
 */
package com.teltevo.anime.face.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltevo.anime.face.model.Sticker;
import com.teltevo.anime.face.model.StickerPack;
import com.teltevo.anime.face.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The sticker database: a pack table and a sticker table, filled from assets/packs.json when the
 * database is created.
 */
public class DBProxy extends SQLiteOpenHelper {
    private static final String TAG = "DBProxy";
    private static DBProxy sInstance;

    /**
     * Needed only by onCreate, to open the asset.
     */
    private Context mContext;

    private DBProxy(Context context) {
        super(context, "stickers.db", null, 1);
        mContext = context;
    }

    public static void init(Context context) {
        sInstance = new DBProxy(context);
    }

    public static DBProxy getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Pack names are unique because they are the primary key. Sticker rows point to their pack
        // only through the pack_name text, with no foreign key.
        db.execSQL("CREATE TABLE pack (name TEXT PRIMARY KEY, thumb TEXT, created_at TEXT, lock INTEGER, pin INTEGER)");
        db.execSQL("CREATE TABLE sticker (id INTEGER PRIMARY KEY AUTOINCREMENT, pack_name TEXT, path TEXT)");
        // An IO or JSON error is only logged, and the rows already inserted stay. Because onCreate
        // still returns normally, it does not run again for this database.
        try (InputStream in = mContext.getAssets().open("packs.json")) {
            // The \A delimiter makes next() return the whole stream as one token, so the asset
            // must hold a single JSON array of packs.
            JSONArray packs = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("name", pack.getString("name"));
                values.put("thumb", pack.getString("thumb"));
                values.put("created_at", pack.getString("created_at"));
                values.put("lock", pack.getInt("lock"));
                // Every pack starts unpinned, whatever the asset says.
                values.put("pin", 0);
                // A duplicate pack name makes this insert fail without throwing, yet that pack's
                // stickers below are still inserted.
                db.insert("pack", null, values);
                JSONArray stickers = pack.getJSONArray("stickers");
                for (int j = 0; j < stickers.length(); j++) {
                    ContentValues sticker = new ContentValues();
                    sticker.put("pack_name", pack.getString("name"));
                    sticker.put("path", stickers.getString(j));
                    db.insert("sticker", null, sticker);
                }
            }
        } catch (IOException | JSONException e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<StickerPack> getPacks() {
        ArrayList<StickerPack> packs = new ArrayList<>();
        // There is no ORDER BY, so packs come in whatever order SQLite returns them. The column
        // indexes follow this SELECT.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT name, thumb, created_at, lock, pin FROM pack", null)) {
            while (c.moveToNext())
                packs.add(new StickerPack(c.getString(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4)));
        }
        return packs;
    }

    public ArrayList<Sticker> getStickers(String packName) {
        ArrayList<Sticker> stickers = new ArrayList<>();
        // The name is bound as an argument; an unknown pack name gives an empty list.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, pack_name, path FROM sticker WHERE pack_name = ?", new String[]{packName})) {
            while (c.moveToNext())
                stickers.add(new Sticker(c.getLong(0), c.getString(1), c.getString(2)));
        }
        return stickers;
    }

    public void updatePack(StickerPack pack) {
        ContentValues values = new ContentValues();
        values.put("lock", pack.getLock());
        values.put("pin", pack.getPin());
        // Matches by name and writes only lock and pin. A name that is not in the table silently
        // updates no row.
        getWritableDatabase().update("pack", values, "name = ?", new String[]{pack.getName()});
    }

    public void updateSticker(Sticker sticker) {
        ContentValues values = new ContentValues();
        values.put("path", sticker.getPath());
        // Writes only the path, matched by the row id that getStickers returned.
        getWritableDatabase().update("sticker", values, "id = ?", new String[]{String.valueOf(sticker.getId())});
    }
}
