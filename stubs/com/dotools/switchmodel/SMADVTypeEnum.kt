// Stand-in for the ad switch SDK's list of ad providers; with every switch closed none is named.
package com.dotools.switchmodel

enum class SMADVTypeEnum
