package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Part of the LitePal stand-in (see org.litepal.LitePal): the base of a stored model.
 */
public class LitePalSupport {
    /**
     * The row's id, 0 until saved. Not a column of its own: it is the table's "id" key.
     */
    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Set by a query on each row it reads.
     */
    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    /**
     * Inserts the row, or updates it when it was saved or read before.
     */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                if (field.getType() == String.class) {
                    values.put(field.getName(), (String) field.get(this));
                } else {
                    values.put(field.getName(), field.getInt(this));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = LitePal.database(getClass());
        if (baseObjId > 0) {
            return db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db.insert(getClass().getSimpleName(), null, values);
        return baseObjId != -1;
    }
}
