/*
 * Stand-in for LiteOrm's @PrimaryKey annotation (com.litesuits.orm), which Maven Central does not serve.
 * Marks the primary-key field and how its value is assigned; com.android.yanghai.db.LiteOrmHelper reads it.
 */
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.AssignType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    AssignType value();
}
