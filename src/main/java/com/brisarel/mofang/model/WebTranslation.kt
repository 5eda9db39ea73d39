package com.brisarel.mofang.model

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 *@description  网络释义节点
 */
@Root(name = "web-translation", strict = false)
class WebTranslation(
    //是否与输入词相等
    @field:Attribute(name = "same", required = false)
    var same: String? = null,

    //key
    @field:Element(name = "key", required = false)
    var key: String? = null,

    //内容
    @field:ElementList(inline = true, name = "trans", required = false)
    var trans: List<Trans>? = null
)
