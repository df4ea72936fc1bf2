// Stand-in for afinal's FinalDb (no registry serves afinal): keeps beans in SQLite, one table per class (its full
// name with '.' as '_') and one column per plain field; a field named id or _id is the row key.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
    private static final Map<String, FinalDb> INSTANCES = new HashMap<>();

    private final SQLiteDatabase db;
    private final Set<String> checkedTables = new HashSet<>();

    private FinalDb(Context context, String dbName) {
        db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /** One instance per database file. */
    public static synchronized FinalDb create(Context context, String dbName) {
        String path = context.getApplicationContext().getDatabasePath(dbName).getPath();
        FinalDb finalDb = INSTANCES.get(path);
        if (finalDb == null || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(context, dbName);
            INSTANCES.put(path, finalDb);
        }
        return finalDb;
    }

    public synchronized void save(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        ContentValues values = new ContentValues();
        Field idField = null;
        for (Field field : columns(clazz)) {
            try {
                Object value = field.get(entity);
                if (isId(field)) {
                    idField = field;
                    if (value == null || ((Number) value).longValue() == 0) {
                        continue;
                    }
                }
                putValue(values, field.getName(), value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        long rowId = db.insert(tableName(clazz), null, values);
        if (idField != null && rowId != -1) {
            setValue(entity, idField, rowId);
        }
    }

    public synchronized <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    /** {@code where} is an SQL condition, as the caller writes it. */
    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        checkTable(clazz);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(tableName(clazz), null, empty(where) ? null : where, null, null, null, null);
        try {
            List<Field> fields = columns(clazz);
            while (cursor.moveToNext()) {
                T entity = clazz.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        setValue(entity, field, readValue(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Deletes the rows matching {@code where}; an empty condition deletes all. */
    public synchronized void deleteByWhere(Class<?> clazz, String where) {
        checkTable(clazz);
        db.delete(tableName(clazz), empty(where) ? null : where, null);
    }

    /** Deletes the row whose key is {@code id}. */
    public synchronized void deleteById(Class<?> clazz, Object id) {
        checkTable(clazz);
        String key = "_id";
        for (Field field : columns(clazz)) {
            if (isId(field)) {
                key = field.getName();
            }
        }
        db.delete(tableName(clazz), key + " = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the row of {@code entity}, found by its key field. */
    public synchronized void delete(Object entity) {
        for (Field field : columns(entity.getClass())) {
            if (isId(field)) {
                try {
                    deleteById(entity.getClass(), field.get(entity));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private void checkTable(Class<?> clazz) {
        String table = tableName(clazz);
        if (checkedTables.contains(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        List<Field> fields = columns(clazz);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (isId(field)) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        if (fields.isEmpty()) {
            sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        sql.append(')');
        db.execSQL(sql.toString());
        checkedTables.add(table);
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static boolean isId(Field field) {
        Class<?> type = field.getType();
        return ("id".equals(field.getName()) || "_id".equals(field.getName()))
                && (type == int.class || type == long.class || type == Integer.class || type == Long.class);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else {
                values.put(name, ((Number) value).longValue());
            }
        } else {
            values.put(name, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    private static void setValue(Object entity, Field field, Object value) {
        try {
            Class<?> type = field.getType();
            if (value instanceof Long && (type == int.class || type == Integer.class)) {
                value = ((Long) value).intValue();
            }
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(String where) {
        return where == null || where.trim().isEmpty();
    }
}
