package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for LiteOrm (com.litesuits.orm, not served here): keeps objects in an SQLite database
 * of the app, through android.database. One table a class, named after the class, with a column
 * for each field: String, number and boolean fields as such, any other field (lists, enums, beans)
 * as its serialized bytes. There is no primary key: save adds one row for each object. Every call
 * opens the database and closes it again.
 */
public class LiteOrm {
    private final Context context;
    private final String dbName;

    private LiteOrm(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.getApplicationContext(), dbName);
    }

    /**
     * Saves each object of the collection as a new row of its class's table; returns the count.
     */
    public int save(Collection<?> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = open();
        try {
            int count = 0;
            db.beginTransaction();
            try {
                for (Object item : collection) {
                    createTable(db, item.getClass());
                    ContentValues values = new ContentValues();
                    for (Field field : fields(item.getClass())) {
                        putValue(values, field, field.get(item));
                    }
                    // This is a plain insert. LiteOrm's save writes a REPLACE, so an object whose
                    // @PrimaryKey is already stored overwrites its row there. Here, saving the
                    // same object twice leaves two rows.
                    if (db.insert(tableName(item.getClass()), null, values) != -1) {
                        count++;
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return count;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            db.close();
        }
    }

    /**
     * The objects of the builder's class whose rows match its where clause (all rows without one),
     * in the order they were saved.
     */
    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> claxx = builder.getQueryClass();
        WhereBuilder where = builder.getWhereBuilder();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            createTable(db, claxx);
            cursor = db.query(tableName(claxx), null, where == null ? null : where.getWhere(),
                    where == null ? null : where.getWhereArgs(), null, null, null);
            ArrayList<T> list = new ArrayList<T>();
            List<Field> fields = fields(claxx);
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(item, readValue(cursor, index, field.getType()));
                    }
                }
                list.add(item);
            }
            return list;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * Deletes the rows of the class's table that match the where clause; returns the count.
     */
    public int delete(Class<?> claxx, WhereBuilder where) {
        SQLiteDatabase db = open();
        try {
            createTable(db, claxx);
            return db.delete(tableName(claxx), where.getWhere(), where.getWhereArgs());
        } finally {
            db.close();
        }
    }

    private SQLiteDatabase open() {
        return context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    private static String tableName(Class<?> claxx) {
        // The stub ignores any @Table annotation and always builds the name from the class name.
        // LiteOrm uses the annotation's name when one is set.
        return claxx.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> fields(Class<?> claxx) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only static, transient and synthetic fields are skipped here. Fields marked with
                // LiteOrm's @Ignore annotation still get a column in this stub, whereas LiteOrm
                // leaves them out of the table.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static void createTable(SQLiteDatabase db, Class<?> claxx) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(claxx)).append(" (");
        List<Field> fields = fields(claxx);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "BLOB";
    }

    private static void putValue(ContentValues values, Field field, Object value) {
        String name = field.getName();
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Boolean) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(name, ((Number) value).doubleValue());
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(name, ((Number) value).longValue());
        } else {
            values.put(name, serialize(value));
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return deserialize(cursor.getBlob(index));
    }

    private static byte[] serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object deserialize(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
