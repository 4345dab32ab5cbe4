/*
 * Maps one row of the ORMLite table SPEntity, holding a single string key and value in mKey and
 * mValue, plus nine nullable retain columns that neither constructor sets.
 */
package com.android.yanghai.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "SPEntity")
class SPEntity {
    /**
     * generatedId lets the database assign the id, so 0 marks an unsaved row.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0
    @DatabaseField
    var retain1: String? = null
    @DatabaseField
    var retain2: String? = null
    @DatabaseField
    var retain3: String? = null
    @DatabaseField
    var retain4: String? = null
    @DatabaseField
    var retain5: String? = null
    @DatabaseField
    var retain6: String? = null
    @DatabaseField
    var retain7: String? = null
    @DatabaseField
    var retain8: String? = null
    @DatabaseField
    var retain9: String? = null
    @DatabaseField
    var mKey: String? = null
    @DatabaseField
    var mValue: String? = null

    /**
     * ORMLite creates objects with this no-argument constructor when reading rows.
     */
    constructor()

    /**
     * Sets only the key and value, so id stays 0 until the row is created.
     */
    constructor(mKey: String?, mValue: String?){
        this.mKey=mKey
        this.mValue=mValue
    }
}
