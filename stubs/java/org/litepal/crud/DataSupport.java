/*
 * Stand-in for LitePal's DataSupport (org.litepal.crud): a model that extends it is stored in the
 * platform's SQLite (database litepal.db), in a table named after its class, with an id column and
 * one column per field of a plain type (numbers, booleans, strings); other fields, such as lists,
 * are not stored. Tables are made on first use. Conditions are LitePal's: a where clause with ?
 * marks, then its arguments.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /**
     * The name is fixed here, and no version is kept; LitePal takes both from litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";

    private static SQLiteDatabase sDatabase;
    private static Context sDatabaseContext;
    private static Set<String> sTables = new HashSet<String>();

    /**
     * The row's id once saved, 0 before.
     */
    private long mBaseObjId;

    /**
     * Inserts the model, or updates its row when it was saved or found before.
     */
    public boolean save() {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = database(getClass());
            ContentValues values = new ContentValues();
            try {
                for (Field field : columns(getClass())) {
                    put(values, field.getName(), field.get(this));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String table = getClass().getSimpleName();
            if (mBaseObjId > 0) {
                return db.update(table, values, "id = ?", new String[]{String.valueOf(mBaseObjId)}) > 0;
            }
            mBaseObjId = db.insert(table, null, values);
            return mBaseObjId != -1;
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(modelClass.getSimpleName(), whereClause(conditions), whereArgs(conditions));
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(modelClass.getSimpleName(), values, whereClause(conditions), whereArgs(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions) {
        SQLiteDatabase db = database(modelClass);
        List<Field> fields = columns(modelClass);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(modelClass.getSimpleName(), null, whereClause(conditions), whereArgs(conditions), null, null, null);
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                ((DataSupport) model).mBaseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A NULL column leaves the field as the constructor made it.
                    if (!cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    static synchronized int count(Class<?> modelClass, String[] conditions) {
        return (int) DatabaseUtils.queryNumEntries(database(modelClass), modelClass.getSimpleName(),
                whereClause(conditions), whereArgs(conditions));
    }

    /**
     * Opens the database of the context LitePalApplication was given (again when that changed or
     * it was closed, as in Robolectric tests, each with its own application) and makes the
     * model's table if it is not there yet.
     */
    private static SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (sDatabase == null || !sDatabase.isOpen() || sDatabaseContext != context) {
            sDatabase = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            sDatabaseContext = context;
            sTables.clear();
        }
        String table = modelClass.getSimpleName();
        if (!sTables.contains(table)) {
            // Only a missing table is made. A table that already exists is left as it is, so a
            // field added to a model later gets no column, whereas LitePal changes its tables when
            // the version in litepal.xml goes up.
            StringBuilder sql = new StringBuilder("create table if not exists " + table
                    + " (id integer primary key autoincrement");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
            sql.append(')');
            sDatabase.execSQL(sql.toString());
            sTables.add(table);
        }
        return sDatabase;
    }

    /**
     * The stored fields of the model and of its superclasses below DataSupport.
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class) {
            return "text";
        }
        return null;
    }

    private static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            values.put(name, ((Number) value).longValue());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    private static String whereClause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}
