package com.app.common.api.info

/** Where a score stands in a ranking (RankingService.requestRankNow): its place and how many are ranked. */
class RankNowInfo {
    var rank: Int = 0
    var count: Int = 0
}
