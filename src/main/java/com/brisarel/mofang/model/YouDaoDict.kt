package com.brisarel.mofang.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 *@description  有道词典查询结果节点
 */
@Root(name = "yodaodict", strict = false)
class YouDaoDict(
    //查询词
    @field:Element(name = "return-phrase", required = false)
    var name: String? = null,

    //语言
    @field:Element(name = "lang", required = false)
    var lang: String? = null,

    //语音地址
    @field:Element(name = "speach", required = false)
    var speach: String? = null,

    //音标
    @field:Element(name = "phonetic-symbol", required = false)
    var symbol: String? = null,

    //英音音标
    @field:Element(name = "uk-phonetic-symbol", required = false)
    var ukSymbol: String? = null,

    //美音音标
    @field:Element(name = "us-phonetic-symbol", required = false)
    var usSymbol: String? = null,

    //自定义翻译
    @field:ElementList(name = "custom-translation", required = false)
    var translationList: List<Translation>? = null,

    //网络释义
    @field:ElementList(name = "yodao-web-dict", required = false)
    var webTranslationList: List<WebTranslation>? = null
)
