/*
 * Maps entity classes onto SQLite tables through reflection. Each helper takes a counted reference
 * to one process-wide connection when it is built and gives it back in closeDB; after that, every
 * read or write throws IllegalStateException. The column layout of each class is read once and
 * cached in entities. Before a table is first read or written through a connection, ensureTable
 * creates it or adds missing columns. Writes turn fields into ContentValues through toValues, and
 * reads rebuild objects in fromCursor; both go by the column kind chosen in kindOf.
 */
package com.android.yanghai.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram
import android.util.Log
import com.google.gson.Gson
import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * 本地数据库：每个实体类一张表（表名取 @Table，否则类名），列取实体的字段，主键按 @PrimaryKey。
 * 字符串存 TEXT，布尔存 "true"/"false"（调用处以 "false" 等文本作条件），整数 INTEGER，小数 REAL，
 * 其它（列表、对象）以 JSON 文本存取。where 条件由调用处给出，参数一律绑定，不拼接。
 * 用完须 closeDB()；同一进程内共用一个连接，最后一个 closeDB() 时关闭。
 *
 * @param debugged 为 true 时把执行的 SQL 写入日志
 */
class LiteOrmHelper @JvmOverloads constructor(context: Context?, private val debugged: Boolean = false) {

    /**
     * A null context throws here. The application context is used when it exists, with the given
     * context as the fallback, and each helper adds one to the connection's reference count.
     */
    private var conn: Conn? = acquire(context!!.applicationContext ?: context)

    /**
     * refs counts the helpers not yet closed. tables holds the table names ensureTable has already
     * checked on this connection, so a newly opened connection checks them again.
     */
    private class Conn(val db: SQLiteDatabase) {
        var refs = 0
        val tables = HashSet<String>()
    }

    private class Column(val field: Field, val name: String, val kind: Int)

    private class Entity(val table: String, val columns: List<Column>, val key: Column?, val autoKey: Boolean)

    companion object {
        private const val TAG = "LiteOrmHelper"
        private const val DB_NAME = "liteorm.db"
        private const val TEXT = 0
        private const val BOOL = 1
        private const val INTEGER = 2
        private const val REAL = 3
        private const val JSON = 4

        /**
         * Guards shared, the reference counts and the entity cache.
         */
        private val lock = Any()
        private var shared: Conn? = null
        private val entities = HashMap<Class<*>, Entity>()
        private val gson = Gson()

        /**
         * A new connection is opened when none exists, when the old one is closed, or when it
         * points at another file.
         */
        private fun acquire(context: Context): Conn = synchronized(lock) {
            val file = context.getDatabasePath(DB_NAME)
            var c = shared
            if (c == null || !c.db.isOpen || c.db.path != file.path) {
                file.parentFile?.mkdirs()
                c = Conn(SQLiteDatabase.openOrCreateDatabase(file, null))
                shared = c
            }
            c.refs++
            c
        }

        /**
         * When the last reference goes, shared is cleared so that the next acquire opens a new
         * connection.
         */
        private fun release(c: Conn) = synchronized(lock) {
            c.refs--
            if (c.refs <= 0) {
                if (shared === c) shared = null
                c.db.close()
            }
        }

        private fun entity(cls: Class<*>): Entity = synchronized(lock) {
            entities.getOrPut(cls) {
                val table = cls.getAnnotation(Table::class.java)?.value ?: cls.simpleName
                val columns = ArrayList<Column>()
                var key: Column? = null
                var autoKey = false
                val seen = HashSet<String>()
                var c: Class<*>? = cls
                while (c != null && c != Any::class.java) {
                    for (f in c.declaredFields) {
                        val m = f.modifiers
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic) continue
                        if (!seen.add(f.name.lowercase())) continue
                        f.isAccessible = true
                        val col = Column(f, f.name, kindOf(f.type))
                        columns.add(col)
                        val pk = f.getAnnotation(PrimaryKey::class.java)
                        if (pk != null) {
                            key = col
                            autoKey = pk.value == AssignType.AUTO_INCREMENT
                        }
                    }
                    c = c.superclass
                }
                Entity(table, columns, key, autoKey)
            }
        }

        /**
         * Boxed and primitive types map to the same kind, so Int and Integer both give INTEGER.
         * Lists, beans and any other type fall through to JSON.
         */
        private fun kindOf(t: Class<*>): Int = when (t) {
            String::class.java, Char::class.javaPrimitiveType, Char::class.javaObjectType -> TEXT
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> BOOL
            Int::class.javaPrimitiveType, Int::class.javaObjectType, Long::class.javaPrimitiveType, Long::class.javaObjectType,
            Short::class.javaPrimitiveType, Short::class.javaObjectType, Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> INTEGER
            Float::class.javaPrimitiveType, Float::class.javaObjectType, Double::class.javaPrimitiveType, Double::class.javaObjectType -> REAL
            else -> JSON
        }

        private fun sqlType(kind: Int) = when (kind) {
            INTEGER -> "INTEGER"
            REAL -> "REAL"
            else -> "TEXT"
        }

        /**
         * Quotes an identifier and doubles any quote inside it, e.g. my"t becomes "my""t".
         */
        private fun q(name: String) = "\"" + name.replace("\"", "\"\"") + "\""

        /** 绑定一个参数：空值、整数、小数、字节数组按类型，其余按文本。 */
        private fun bind(p: SQLiteProgram, index: Int, arg: Any?) {
            // A Boolean falls to the last branch and is bound as "true" or "false", the same text
            // BOOL columns store.
            when (arg) {
                null -> p.bindNull(index)
                is Long, is Int, is Short, is Byte -> p.bindLong(index, (arg as Number).toLong())
                is Double, is Float -> p.bindDouble(index, (arg as Number).toDouble())
                is ByteArray -> p.bindBlob(index, arg)
                else -> p.bindString(index, arg.toString())
            }
        }
    }

    private fun db(): SQLiteDatabase {
        val c = conn ?: throw IllegalStateException("LiteOrmHelper used after closeDB()")
        return c.db
    }

    private fun log(sql: String) {
        if (debugged) Log.d(TAG, sql)
    }

    /** 建表（若无），并补上实体新增的字段列。 */
    private fun ensureTable(e: Entity) {
        val c = conn ?: throw IllegalStateException("LiteOrmHelper used after closeDB()")
        // Locks on the connection's table set, so that helpers sharing the connection never run
        // CREATE and ALTER for one table at the same time.
        synchronized(c.tables) {
            if (c.tables.contains(e.table)) return
            val defs = e.columns.map { col ->
                val def = q(col.name) + " " + sqlType(col.kind)
                when {
                    col !== e.key -> def
                    // SQLite allows AUTOINCREMENT only on INTEGER PRIMARY KEY, so this column is
                    // INTEGER whatever the field's own kind.
                    e.autoKey -> q(col.name) + " INTEGER PRIMARY KEY AUTOINCREMENT"
                    else -> "$def PRIMARY KEY"
                }
            }
            val create = "CREATE TABLE IF NOT EXISTS " + q(e.table) + " (" + defs.joinToString(", ") + ")"
            log(create)
            c.db.execSQL(create)
            val existing = HashSet<String>()
            c.db.rawQuery("PRAGMA table_info(" + q(e.table) + ")", null).use { cur ->
                val nameIndex = cur.getColumnIndex("name")
                // Names are lowercased so they compare with the field names without regard to
                // case.
                while (cur.moveToNext()) existing.add(cur.getString(nameIndex).lowercase())
            }
            for (col in e.columns) {
                if (!existing.contains(col.name.lowercase())) {
                    val alter = "ALTER TABLE " + q(e.table) + " ADD COLUMN " + q(col.name) + " " + sqlType(col.kind)
                    log(alter)
                    c.db.execSQL(alter)
                }
            }
            // The name is recorded only after CREATE and every ALTER have succeeded, so a failure
            // is checked again on the next call.
            c.tables.add(e.table)
        }
    }

    /**
     * A null key or any number equal to 0 counts as unset, e.g. an id of 0.
     */
    private fun isUnsetKey(e: Entity, bean: Any): Boolean {
        val v = e.key!!.field.get(bean)
        return v == null || (v is Number && v.toLong() == 0L)
    }

    private fun toValues(e: Entity, bean: Any): ContentValues {
        val values = ContentValues()
        for (col in e.columns) {
            // An unset auto key is left out so that SQLite assigns it. A key that is set is
            // written, so save replaces the row with that key.
            if (col === e.key && e.autoKey && isUnsetKey(e, bean)) continue
            val v = col.field.get(bean)
            if (v == null) {
                values.putNull(col.name)
                continue
            }
            when (col.kind) {
                TEXT -> values.put(col.name, v.toString())
                BOOL -> values.put(col.name, v.toString())
                INTEGER -> values.put(col.name, (v as Number).toLong())
                REAL -> values.put(col.name, (v as Number).toDouble())
                else -> values.put(col.name, gson.toJson(v, col.field.genericType))
            }
        }
        return values
    }

    /**
     * Needs a no-argument constructor of any visibility, or getDeclaredConstructor throws. Fields
     * whose column is missing from the cursor keep their constructor values.
     */
    private fun <T> fromCursor(e: Entity, cls: Class<T>, cur: Cursor): T {
        val ctor = cls.getDeclaredConstructor()
        ctor.isAccessible = true
        val bean = ctor.newInstance()
        for (col in e.columns) {
            val i = cur.getColumnIndex(col.name)
            if (i < 0) continue
            val t = col.field.type
            // SQL NULL leaves a primitive field at its constructor value, e.g. an int stays 0.
            if (cur.isNull(i)) {
                if (!t.isPrimitive) col.field.set(bean, null)
                continue
            }
            val value: Any? = when (col.kind) {
                TEXT -> if (t == Char::class.javaPrimitiveType || t == Char::class.javaObjectType) cur.getString(i).firstOrNull() else cur.getString(i)
                // Only "true" or "1" read as true; any other text reads as false.
                BOOL -> cur.getString(i).let { it == "true" || it == "1" }
                INTEGER -> when (t) {
                    Int::class.javaPrimitiveType, Int::class.javaObjectType -> cur.getInt(i)
                    Short::class.javaPrimitiveType, Short::class.javaObjectType -> cur.getShort(i)
                    // Read as an int, then cut to a byte, e.g. 300 becomes 44.
                    Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> cur.getInt(i).toByte()
                    else -> cur.getLong(i)
                }
                REAL -> if (t == Float::class.javaPrimitiveType || t == Float::class.javaObjectType) cur.getFloat(i) else cur.getDouble(i)
                else -> gson.fromJson<Any>(cur.getString(i), col.field.genericType)
            }
            if (value != null || !t.isPrimitive) col.field.set(bean, value)
        }
        return bean
    }

    /**
     * where and orderBy are added as written, and values reach the query only through args. A
     * limit of 0 means no LIMIT clause, and a null class gives an empty list.
     */
    private fun <T> select(cls: Class<T>?, where: String?, args: Array<out Any?>?, orderBy: String?, limit: Int = 0): ArrayList<T> {
        val result = ArrayList<T>()
        if (cls == null) return result
        val e = entity(cls)
        ensureTable(e)
        val sql = StringBuilder("SELECT * FROM ").append(q(e.table))
        if (!where.isNullOrBlank()) sql.append(" WHERE ").append(where)
        if (!orderBy.isNullOrBlank()) sql.append(" ORDER BY ").append(orderBy)
        if (limit > 0) sql.append(" LIMIT ").append(limit)
        log(sql.toString())
        // The factory binds args to the compiled query before the cursor runs. This lets args hold
        // numbers, nulls and byte arrays, where rawQuery takes only strings.
        val cursor = db().rawQueryWithFactory({ _, driver, editTable, query ->
            args?.forEachIndexed { i, a -> bind(query, i + 1, a) }
            SQLiteCursor(driver, editTable, query)
        }, sql.toString(), null, e.table)
        cursor.use { cur ->
            while (cur.moveToNext()) result.add(fromCursor(e, cls, cur))
        }
        return result
    }

    /**
     * Returns the number of rows changed. use closes the statement even when execution throws.
     */
    private fun execute(sql: String, args: Array<out Any?>?): Int {
        log(sql)
        db().compileStatement(sql).use { st ->
            args?.forEachIndexed { i, a -> bind(st, i + 1, a) }
            return st.executeUpdateDelete()
        }
    }

    /** 新增或覆盖（按主键）；自增主键未赋值时由数据库分配并写回。返回行号，失败为 -1。 */
    fun <T> save(bean: T): Long {
        if (bean == null) return -1
        val e = entity(bean.javaClass)
        ensureTable(e)
        val values = toValues(e, bean)
        log("INSERT OR REPLACE INTO " + e.table + " " + values)
        // CONFLICT_REPLACE removes any row with the same key before inserting. The result is the
        // new row id, or -1.
        val row = db().insertWithOnConflict(q(e.table), null, values, SQLiteDatabase.CONFLICT_REPLACE)
        setAutoKey(e, bean, row)
        return row
    }

    /** 新增；主键已存在时不写入，返回 -1。 */
    fun <T> insert(bean: T): Long {
        if (bean == null) return -1
        val e = entity(bean.javaClass)
        ensureTable(e)
        val values = toValues(e, bean)
        log("INSERT INTO " + e.table + " " + values)
        val row = db().insertWithOnConflict(q(e.table), null, values, SQLiteDatabase.CONFLICT_IGNORE)
        setAutoKey(e, bean, row)
        return row
    }

    private fun setAutoKey(e: Entity, bean: Any, row: Long) {
        // The key is written back only after a successful insert and only if it was unset. An Int
        // field gets the row id as an int and a String field gets it as text, e.g. row 42 gives
        // "42". Any other type gets the Long.
        if (row == -1L || e.key == null || !e.autoKey || !isUnsetKey(e, bean)) return
        when (e.key.field.type) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> e.key.field.set(bean, row.toInt())
            String::class.java -> e.key.field.set(bean, row.toString())
            else -> e.key.field.set(bean, row)
        }
    }

    /** 逐个 save，在一个事务里。返回写入条数。 */
    fun <T> saveAll(list: Collection<T>?): Int {
        if (list.isNullOrEmpty()) return 0
        var count = 0
        val db = db()
        // Each save uses this same connection, so all the inserts share one transaction. If any
        // save throws, endTransaction runs without success and every row is rolled back. Saves
        // that return -1 are not counted.
        db.beginTransaction()
        try {
            for (bean in list) if (save(bean) != -1L) count++
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return count
    }

    /** 按主键更新整行。返回更新条数。 */
    fun update(bean: Any?): Int {
        if (bean == null) return 0
        val e = entity(bean.javaClass)
        val key = e.key ?: return 0
        ensureTable(e)
        val values = toValues(e, bean)
        log("UPDATE " + e.table + " " + values)
        // Every column is rewritten, and the key value is passed as text in the where argument.
        return db().update(q(e.table), values, q(key.name) + " = ?", arrayOf(key.field.get(bean)?.toString()))
    }

    fun updateAll(list: Collection<*>?): Int {
        if (list.isNullOrEmpty()) return 0
        var count = 0
        val db = db()
        db.beginTransaction()
        try {
            // All updates commit together, or none do if one throws. The result adds up the rows
            // each update changed.
            for (bean in list) count += update(bean)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return count
    }

    /** 按主键删除。返回删除条数。 */
    fun delete(bean: Any?): Int {
        if (bean == null) return 0
        val e = entity(bean.javaClass)
        val key = e.key ?: return 0
        ensureTable(e)
        // The key is bound with its own type by bind.
        return execute("DELETE FROM " + q(e.table) + " WHERE " + q(key.name) + " = ?", arrayOf(key.field.get(bean)))
    }

    fun <T> deleteAll(cls: Class<T>?): Int {
        if (cls == null) return 0
        val e = entity(cls)
        ensureTable(e)
        return execute("DELETE FROM " + q(e.table), null)
    }

    /** 按条件删除，where 中的 ? 依次绑定 args。返回删除条数。 */
    fun <T> deleteWhere(cls: Class<T>?, where: String?, args: Array<out Any?>?): Int {
        if (cls == null) return 0
        val e = entity(cls)
        ensureTable(e)
        // A blank where deletes every row in the table.
        val sql = "DELETE FROM " + q(e.table) + if (where.isNullOrBlank()) "" else " WHERE $where"
        return execute(sql, args)
    }

    /**
     * Kotlin cannot overload on vararg against array, so this version has its own JVM name. Java
     * callers pass values one by one through deleteWhereArgs.
     */
    @JvmName("deleteWhereArgs")
    fun <T> deleteWhere(cls: Class<T>?, where: String?, vararg args: Any?): Int = deleteWhere(cls, where, args)

    @JvmOverloads
    fun <T> queryAll(cls: Class<T>?, where: String? = null, args: Array<out Any?>? = null): ArrayList<T> =
        select(cls, where, args, null)

    /** 第一条记录，表空时为 null。 */
    fun <T> queryFirst(cls: Class<T>?): T {
        // The cast is unchecked, so callers get null even though T is declared non-null.
        @Suppress("UNCHECKED_CAST")
        return select(cls, null, null, null, 1).firstOrNull() as T
    }

    fun <T> queryAllOrderAscBy(cls: Class<T>?, column: String): ArrayList<T> = select(cls, null, null, order(arrayOf(column), "ASC"))

    fun <T> queryAllOrderAscBy(cls: Class<T>?, columns: Array<out String>): ArrayList<T> = select(cls, null, null, order(columns, "ASC"))

    fun <T> queryAllOrderDescBy(cls: Class<T>?, column: String): ArrayList<T> = select(cls, null, null, order(arrayOf(column), "DESC"))

    fun <T> queryAllWhereAscBy(cls: Class<T>?, where: String?, column: String, args: Array<out Any?>?): ArrayList<T> =
        select(cls, where, args, order(arrayOf(column), "ASC"))

    fun <T> queryAllWhereDescBy(cls: Class<T>?, where: String?, column: String, args: Array<out Any?>?): ArrayList<T> =
        select(cls, where, args, order(arrayOf(column), "DESC"))

    /**
     * Column names go into SQL as given, e.g. ["date","id"] with ASC gives "date ASC, id ASC".
     */
    private fun order(columns: Array<out String>, direction: String) = columns.joinToString(", ") { "$it $direction" }

    /** 清除数据：删去本库所有表，用到时按实体重建。 */
    fun resetDatebase() {
        val c = conn ?: throw IllegalStateException("LiteOrmHelper used after closeDB()")
        // Table names are gathered and the cursor closed before any DROP. Clearing c.tables makes
        // ensureTable run CREATE again on next use; the entity cache is kept.
        synchronized(c.tables) {
            val names = ArrayList<String>()
            c.db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN (?, ?)",
                arrayOf("android_metadata", "sqlite_sequence")).use { cur ->
                while (cur.moveToNext()) names.add(cur.getString(0))
            }
            for (name in names) {
                log("DROP TABLE $name")
                c.db.execSQL("DROP TABLE IF EXISTS " + q(name))
            }
            c.tables.clear()
        }
    }

    /** 释放本实例占用的连接；重复调用无影响。 */
    fun closeDB() {
        // conn is cleared before release, so a second call returns here and cannot lower the count
        // twice.
        val c = conn ?: return
        conn = null
        release(c)
    }
}
