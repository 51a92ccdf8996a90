/*
 * Serves as the common envelope for every request. The constants name request codes and
 * parameters. Field initializers capture the user code, random value, app version and channel when
 * each instance is built, and a generic list carries the typed payload. Subclasses set requestCode
 * and parameter in their constructors and usually fill the list through setInfoFirst. toString
 * hands the whole object, envelope fields and list alike, to the inherited toJson, so a request's
 * string form holds all of it.
 */
package com.cyvanix.forum.sudoku.msg.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvanix.forum.sudoku.imp.GsonImp;
import com.cyvanix.forum.sudoku.utils.AppConfigUtil;
import com.cyvanix.framework.base.BaseApplication;

import app.config2.AppCore;

import java.util.ArrayList;
import java.util.List;

public class BaseRequest<Info> extends GsonImp {
    /**
     * Request codes, placed in requestCode. Most subclasses fix one, while NullRequest,
     * CodeRequest, DayRewardRequest and UpdateRequest take one from the caller.
     */
    public static final String CODE_USER = "user";
    public static final String CODE_SUDOKU = "sudoku";
    public static final String CODE_COLLECTION = "collection";
    public static final String CODE_SYSTEM = "system";
    public static final String CODE_LIKE = "like";
    public static final String CODE_IN_COMMENT = "in_comment";
    public static final String CODE_IN_REPLY = "in_reply";
    public static final String CODE_SU_COMMENT = "su_comment";
    public static final String CODE_SU_REPLY = "su_reply";
    public static final String CODE_PAY = "pay";
    public static final String CODE_FILE = "file";
    public static final String CODE_SERVICE = "service";

    /**
     * Parameter values, placed in parameter alongside a code. Several share a string:
     * PARAMETER_USER_GET_ALL_SUDOKU and PARAMETER_COLLECTION_SUDOKU are both "get_all_sudoku", and
     * PARAMETER_USER_UPDATE and PARAMETER_SUDOKU_UPDATE are both "update". Only the pairing with
     * requestCode tells them apart.
     */
    public static final String PARAMETER_USER_LOGIN = "login";
    public static final String PARAMETER_USER_UPDATE = "update";
    public static final String PARAMETER_USER_UPDATE_STATE = "update_state";
    public static final String PARAMETER_USER_GET_ALL_SUDOKU = "get_all_sudoku";
    public static final String PARAMETER_USER_PK_HISTORY = "pk_history";
    public static final String PARAMETER_USER_PK_ANALYSIS = "analysis";
    public static final String PARAMETER_USER_CONFIG = "config";
    public static final String PARAMETER_USER_CONFIG_V2 = "config_v2";
    public static final String PARAMETER_USER_FEEDBACK = "feedback";
    public static final String PARAMETER_USER_DAY_REWARD = "receive_reward";
    public static final String PARAMETER_USER_USER_PK_HISTORY = "user_pk_history";
    public static final String PARAMETER_USER_GET_OTHER_USER_INFO = "get_other_user_info";
    public static final String PARAMETER_USER_GET_USER_RANKING = "get_user_ranking";
    public static final String PARAMETER_USER_GET_USER_COMMENT = "get_user_comment";
    public static final String PARAMETER_USER_CONFIG_LEVEL = "config_level";
    public static final String PARAMETER_USER_SAVE_THEME_BG = "save_theme_bg";
    public static final String PARAMETER_USER_ADD_USER_PARISE = "add_user_parise";
    public static final String PARAMETER_USER_GET_STYLE_CONFIG = "get_style_config";
    public static final String PARAMETER_USER_SET_STYLE_CONFIG = "set_style_config";
    public static final String PARAMETER_GET_WECHAT_TOKEN = "get_wechat_token";
    public static final String PARAMETER_GET_OTHER_USER_INFO = "get_user_analysis";
    public static final String PARAMETER_BASE = "base";
    public static final String PARAMETER_GET_ALL = "get_all";
    public static final String PARAMETER_FILE_UPLOAD = "upload";
    public static final String PARAMETER_ADD = "add";
    public static final String PARAMETER_DEL = "del";
    public static final String PARAMETER_GET = "get";
    public static final String PARAMETER_COLLECTION_SUDOKU = "get_all_sudoku";
    public static final String PARAMETER_COLLECTION_COMMENT = "get_all_comment";
    public static final String PARAMETER_SYSTEM_GET_PARAMETER = "get_parameter";
    public static final String PARAMETER_SYSTEM_GET_NOTICE = "get_notice";
    public static final String PARAMETER_SUDOKU_BEGIN_PK = "begin_pk";
    public static final String PARAMETER_SUDOKU_COMPLETE_PK = "complete_pk_v2";
    public static final String PARAMETER_SUDOKU_GET_STEP_DEF = "get_step_def";
    public static final String PARAMETER_SUDOKU_UPDATE_STEP = "update_step";
    public static final String PARAMETER_SUDOKU_GET_DATE_CHALLENGE = "get_date_challenge_v2";
    public static final String PARAMETER_SUDOKU_GROUP_GET_ALL = "get_group_all";
    public static final String PARAMETER_SUDOKU_GROUP_GET_VALID = "get_group_valid";
    public static final String PARAMETER_SUDOKU_ADD_SHARE = "add_share";
    public static final String PARAMETER_SUDOKU_GROUP_ADD = "add_group";
    public static final String PARAMETER_SUDOKU_RANK_CODE = "rank_code";
    public static final String PARAMETER_SUDOKU_GET_UPDATE = "get_update";
    public static final String PARAMETER_SUDOKU_COMPLETE = "complete_v3";
    public static final String PARAMETER_SUDOKU_ROOT_COMPLETE = "root_complete";
    public static final String PARAMETER_LOGOUT = "logout";
    public static final String PARAMETER_SUDOKU_UPDATE = "update";
    public static final String PARAMETER_SUDOKU_BEGIN = "begin";
    public static final String PARAMETER_SUDOKU_GROUP_RATE = "rate_group";
    public static final String PARAMETER_SUDOKU_GROUP_RATE_GET = "get_rate_group";
    public static final String PARAMETER_SUDOKU_GET_SHARE = "get_share";
    public static final String PARAMETER_SUDOKU_GET_LEVEL = "get_level_v2";
    public static final String PARAMETER_SUDOKU_REPLAY = "replay";
    public static final String PARAMETER_SUDOKU_GET_UPDATE_V2 = "get_update_v2";
    public static final String PARAMETER_SUDOKU_GET_DATE_CHALLENGE_MONTH_STATE = "get_date_challenge_month_state";
    public static final String PARAMETER_SUDOKU_RANK_LEVEL = "rank_level";
    public static final String PARAMETER_SUDOKU_BUY_PK_TICKET = "buy_pk_ticket";
    public static final String PARAMETER_PAY_GET_SIGN = "get_sign";
    public static final String PARAMETER_BUY = "buy";
    public static final String PARAMETER_ASK = "ask";
    public static final String PARAMETER_SUDOKU_GET_RANK_PK = "get_rank_pk";
    public static final String PARAMETER_SUDOKU_MATCHING_PK_PLAYER = "matching_pk_player";
    public static final String PARAMETER_EDIT = "edit";
    public static final String PARAMETER_SYSTEM_GET_ALL_PARAMETER = "get_all_parameter";


    /**
     * These four initializers run once per instance, before any subclass constructor body. A
     * request therefore holds the values current when it was built, and a request kept and sent
     * later does not pick up a changed user code or random value.
     */
    public String userCode = AppConfigUtil.USER_CODE.get();
    /**
     * openId and token have no initializer or setter here, so they stay null unless a caller
     * assigns them.
     */
    public String openId;
    public String token;
    public int random = AppConfigUtil.USER_RANDOM.get();
    public int v = getVersionCode();
    public String channel = AppCore.getChannel();
    public String requestCode;
    public String parameter;
    /**
     * Typed payload. It holds one entry when only setInfoFirst fills it, but getInfoList exposes
     * this same list, so callers can add more.
     */
    private List<Info> data = new ArrayList<>();



    /**
     * Leaves data empty, so getInfoFirst returns null until setInfoFirst is called.
     */
    public BaseRequest(){}

    public BaseRequest(Info info){
        setInfoFirst(info);
    }

    /**
     * Looks up this app's own package. If NameNotFoundException is thrown, the trace is printed
     * and 0 is returned, so that request carries v = 0. Runs once for every request constructed.
     */
    private static int getVersionCode(){
        int versionCode = 0;
        Context context = BaseApplication.getContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            if(packageInfo != null){
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the first payload entry, or null when the list is empty, as for a CollectionRequest
     * whose caller never set an Info.
     */
    public Info getInfoFirst(){
        if(data.size() > 0){
            return data.get(0);
        }else{
            return null;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it appear in the serialized
     * request.
     */
    public List<Info> getInfoList(){
        return data;
    }

    /**
     * Clears before adding, so afterwards the list holds exactly this one entry, even when it is
     * null or the list held several.
     */
    public void setInfoFirst(Info info){
        data.clear();
        data.add(info);
    }

    @Override
    public String toString() {
        return toJson(this);
    }
}
