// Stand-in for Google Mobile Ads' AdMobAdapter (play-services-ads): the key of AdMob's own request extras.
package com.google.ads.mediation.admob

class AdMobAdapter
