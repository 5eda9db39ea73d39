/*
 * ObjectBox entity whose id of 0 lets put assign a new one. Its other fields may be null.
 */
package com.brisarel.mofang.db.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
data class MyHistory(@Id var id: Long = 0,
                     var aid: Long?,
                     var aname: String?,
                     var insertdate: Date? = null )
