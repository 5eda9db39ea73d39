/*
 * ObjectBox entity with nullable Long fields. An id of 0 is assigned on put, and lastdate defaults
 * to construction time.
 */
package com.brisarel.mofang.db.bean

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
data class MyScore(@Id var id: Long = 0,
                   var tid: Long?,
                   var listen: Long?,
                   var gendu: Long?,
                   var fanyi: Long?,
                   var ques: Long?,
                   var lastdate: Date = Date()
                   )
