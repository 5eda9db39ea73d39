/*
 * Binds a trans XML element for Simple XML, reading an optional value child and a cl nested under
 * cls.
 */
package com.brisarel.mofang.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * With strict false, unmapped elements are skipped instead of failing the parse.
 */
@Root(name = "trans", strict = false)
class Trans(
    @field:Element(name = "value", required = false)
    var value: String? = null,

    @field:Element(name = "cl", required = false)
    @field:Path(value = "cls")
    var cl: String? = null
)
