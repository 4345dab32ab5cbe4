/*
 * Stand-in for LiteOrm's @Table annotation (com.litesuits.orm), which Maven Central does not serve.
 * Only what the app's beans use: the table name. com.android.yanghai.db.LiteOrmHelper reads it.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /** Table name. */
    String value();
}
