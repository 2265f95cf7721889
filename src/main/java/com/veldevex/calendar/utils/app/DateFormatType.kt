/*
 * Groups countries into three date layouts, US, JCK or Default, each with an Int code from 0 to 2.
 */
package com.veldevex.calendar.utils.app

import com.veldevex.calendar.common.Languages

enum class DateFormatType(val value: Int) {
    US(0),
    JCK(1),
    Default(2);

    companion object {
        /**
         * The US country code gives US, ten listed countries give JCK, and any other string gives
         * Default, e.g. Languages.FR.country gives JCK.
         */
        fun getDateFormatType(country: String): DateFormatType {
            return when {
                country == Languages.US.country -> US
                country == Languages.JP.country -> JCK
                country == Languages.ZH_CN.country -> JCK
                country == Languages.ZH_TW.country -> JCK
                country == Languages.KO.country -> JCK
                country == Languages.AU.country -> JCK
                country == Languages.IN.country -> JCK
                country == Languages.RU.country -> JCK
                country == Languages.ES.country -> JCK
                country == Languages.FR.country -> JCK
                country == Languages.DE.country -> JCK
                else -> Default
            }
        }
    }
}
