/*
 * Forwards analytics events to EventTracker.trackUmengEventLegacy and holds the event-name strings
 * that callers pass as eventId. Each onEvent overload either builds or passes through a map of
 * parameters. The Context argument is accepted, but none of the onEvent bodies read it.
 */
package com.cyvanix.forum.sudoku.utils

import analytics.EventTracker
import android.content.Context

class UMengUtil {
    companion object{

        /**
         * Sends the event with a new empty parameter map.
         */
        fun onEvent(context: Context,eventId:String){
            EventTracker.trackUmengEventLegacy(eventId,mutableMapOf<String,Any>())
        }
        fun reportError(context: Context,error:String){
        }
        /**
         * Passes the caller's map through as it is.
         */
        fun onEvent(context: Context,eventId:String,map:Map<String, String>){
            EventTracker.trackUmengEventLegacy(eventId,map)
        }
        fun reportError(context: Context,e:Throwable){
        }
        /**
         * Pairs keys with values by position. Keys past the last value are dropped and extra
         * values are ignored, so keys [a, b, c] with values 1, 2 give {a=1, b=2}. A repeated key
         * keeps the later value, because each put replaces the earlier entry.
         */
        fun onEvent(context: Context,eventId:String,keyArray:Array<out String>,vararg values: String){
            val map= hashMapOf<String,Any>()
            // indices.forEachIndexed walks 0 until keyArray.size, so index and the element it
            // visits are the same number.
            keyArray.indices.forEachIndexed { index, _ ->
                val key =keyArray[index]
                if(index<values.size){
                    map[key] = values[index]
                }
            }
            EventTracker.trackUmengEventLegacy(eventId,map)
        }
        fun onPause(context: Context){

        }
        fun onResume(context: Context){

        }


        /**
         * The values below are the exact strings passed as eventId, so changing a value changes
         * the name the event is recorded under.
         */
        const val VIDEO_GAME_COMPLETE="video_game_complete"
        const val VIDEO_GAME_COMPLETE_FAIL="video_game_complete_fail"
        const val AD_VIDEO_LOADED_EVENT = "ad_video_loaded_event"
        const val AD_VIDEO_COMPLETE_EVENT = "ad_video_complete_event"
        const val AD_VIDEO_SHOW_EVENT = "ad_video_show_event"
        const val LAUNCHER = "launcher"//启动
        const val GAME_TIME = "game_time"
        const val RES_PLAY = "res_play"
        const val ROOT_ANSWER = "root_answer"
        const val TUTORIAL_BEGIN_FIRST = "tutorial_begin_first"
        const val TUTORIAL_BEGIN_MENU = "tutorial_begin_menu"
        const val TUTORIAL_SKIP_FIRST = "tutorial_skip_first"
        const val TUTORIAL_SKIP_MENU = "tutorial_skip_menu"
        const val RATE_DIALOG = "rate_dialog"
        const val RATE_MENU = "rate_menu"
        const val REWARD_FREE = "reward_free"
        const val VIDEO_REWARD_INT_SUCCESS = "video_reward_int_success"
        const val VIDEO_LEVEL_UNLOCK = "video_level_unlock"
        const val VIDEO_LEVEL_UNLOCK_FAIL = "video_level_unlock_fail"
        const val LEVEL_UNLOCK_VIP = "level_unlock_vip"
        const val VIDEO_REWARD_CLICK = "video_reward_click"
        const val VIDEO_REWARD_CLICK_FAIL = "video_reward_click_fail"

        //设置
        const val GAME_SETTING_INTO = "game_setting_into"
        const val GAME_SETTING_SAVE = "game_setting_save"
        const val GAME_SETTING_BUY_COIN = "game_setting_buy_coin"
        const val GAME_BANNER_NOADS = "game_banner_noads"
        const val GAME_SETTING_BUY_VIDEO = "game_setting_buy_video"


        const val GAME_MORE_REPLAY_BUY="game_more_replay_buy"//游戏界面更多重玩购买
        const val GAME_MORE_REPLAY_CLICK="game_more_replay_click"//游戏界面更多重玩
        const val GAME_MORE_SHARE_CLICK="game_more_share_click"//游戏界面更多分享
        const val GAME_MORE_CLEAN_CLICK="game_more_clean_click"//游戏界面更多清理
    }
}
