// Stand-in for the Amazon Publisher Services (DTB) ads SDK (com.amazon.device.ads), which no registry here
// serves. Only the members the app calls. It keeps the slot groups it is given and bids for no ad:
// the AdMob request bundle it builds names the slot group and carries no bid, so no Amazon ad loads.
package com.amazon.device.ads

import android.content.Context
import android.os.Bundle

enum class DTBAdNetwork { ADMOB }

class DTBAdNetworkInfo(val adNetwork: DTBAdNetwork)

class DTBAdSize(val width: Int, val height: Int, val slotUuid: String)

enum class MRAIDPolicy { CUSTOM }

object AdRegistration {
    private val slotGroups = mutableMapOf<String, SlotGroup>()

    @JvmStatic fun getInstance(appKey: String, context: Context): AdRegistration = this
    // Network, location, logging, testing and MRAID settings change nothing when no ad is bid for.
    @JvmStatic fun setAdNetworkInfo(info: DTBAdNetworkInfo) {}
    @JvmStatic fun useGeoLocation(enabled: Boolean) {}
    @JvmStatic fun enableLogging(enabled: Boolean) {}
    @JvmStatic fun enableTesting(enabled: Boolean) {}
    @JvmStatic fun setMRAIDSupportedVersions(versions: Array<String>) {}
    @JvmStatic fun setMRAIDPolicy(policy: MRAIDPolicy) {}
    @JvmStatic fun addSlotGroup(group: SlotGroup) { slotGroups[group.name] = group }
    internal fun slotGroup(name: String): SlotGroup? = slotGroups[name]

    class SlotGroup(val name: String) {
        val slots = mutableListOf<DTBAdSize>()
        fun addSlot(size: DTBAdSize) { slots += size }
    }
}

object DTBAdUtil {
    /** Extras for the AdMob banner request: the slot group's name and sizes, and no bid. */
    @JvmStatic
    fun createAdMobBannerRequestBundle(slotGroupName: String): Bundle = Bundle().apply {
        putString("amazon_custom_event_slot_group", slotGroupName)
        AdRegistration.slotGroup(slotGroupName)?.let { g -> putStringArrayList("amazon_slot_sizes", ArrayList(g.slots.map { "${it.width}x${it.height}" })) }
    }
}
