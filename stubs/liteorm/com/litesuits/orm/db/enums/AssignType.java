/*
 * Stand-in for LiteOrm's AssignType enum (com.litesuits.orm), which Maven Central does not serve.
 * BY_MYSELF: the bean sets its key; AUTO_INCREMENT: the database assigns it on insert.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
