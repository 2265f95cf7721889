/*
 * Turns optional user identifiers into the JSON text of a bid request's user object. The parameter
 * method picks one of two shapes, EidsCreator and UidsCreator pull typed fields out of untyped
 * maps, and the serializable data classes fix the output keys.
 */
package jp.co.cyberagent.android.sdk.sharaku.profitxsdk.network.BidRequest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object PFXBidRequestUserCreator {
    fun parameter(extId1: String? = null, eids: Map<String, Any>? = null): String {
        // A non-null eids map wins even when extId1 is also given. Default Json settings leave out
        // null defaults, so the output is only {"eids":[...]} or {"ext":{...}}, and a null extId1
        // yields {"ext":{}}.
        return if (eids != null) {
            val users = UserData(eids = EidsCreator.buildData(eids))
            Json.encodeToString(users)
        } else {
            val users = UserData(ext = ExtData(extId1 = extId1))
            Json.encodeToString(users)
        }
    }

    object EidsCreator {
        fun buildData(eid: Map<String, Any>): List<EidData> {
            val source = eid["source"] as? String
            val uids = eid["uids"] as? List<*>

            // A missing or wrongly typed source or uids gives an empty list, which still encodes
            // as "eids":[].
            if (source == null || uids == null) return listOf()

            return listOf(
                EidData(
                    source = source,
                    uids = UidsCreator.buildData(uids)
                )
            )
        }

        object UidsCreator {
            fun buildData(uids: List<*>): List<UidData> {
                val uidList = mutableListOf<UidData>()
                for (uid in uids) {
                    if(uid is Map<*, *>) {
                        val id = uid["id"] as? String
                        // Only an Int passes this cast, so an entry whose atype is a Long such as
                        // 1L is skipped.
                        val atype = uid["atype"] as? Int

                        // Incomplete entries are dropped one by one instead of failing the whole
                        // list.
                        if (id == null || atype == null) continue

                        val childEntity = UidData(
                            id = id,
                            atype = atype
                        )

                        uidList.add(childEntity)
                    }
                }
                return uidList
            }
        }
    }

    @Serializable
    data class UserData(
        @SerialName("eids") val eids: List<EidData>? = null,
        @SerialName("ext") val ext: ExtData? = null
    )

    @Serializable
    data class EidData(
        @SerialName("source") val source: String,
        @SerialName("uids") val uids: List<UidData>
    )

    @Serializable
    data class UidData(
        @SerialName("id") val id: String,
        @SerialName("atype") val atype: Int
    )

    @Serializable
    data class ExtData(
        @SerialName("extId1") val extId1: String? = null
    )
}
