package com.brisarel.mofang.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 *@description  自定义翻译节点
 */
@Root(name = "translation", strict = false)
class Translation(
    //翻译
    @field:Element(name = "content", required = false)
    var content: String? = null
)
