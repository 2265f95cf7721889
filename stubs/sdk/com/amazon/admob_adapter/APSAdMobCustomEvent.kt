// Stand-in for the Amazon APS AdMob adapter (com.amazon.admob_adapter), which no registry here serves. The
// app only names the class as the receiver of its AdMob network extras; it serves no ad.
package com.amazon.admob_adapter

import com.google.android.gms.ads.mediation.MediationExtrasReceiver

class APSAdMobCustomEvent : MediationExtrasReceiver
