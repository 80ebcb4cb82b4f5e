// Stand-in for the IAB Open Measurement SDK's FriendlyObstructionPurpose: why a view may cover the ad.
package adsession

enum class ViewPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }
