/*
 * Shows another user's profile: a header with avatar, name, level, sex, like count and
 * description, above a tabbed pager of four fragments (groups, posts, PK, question bank). The user
 * id comes from the launching intent in onInitValues. onLoadData fills the fragment list, binds
 * the tab indicator and starts the profile request. The like button's enabled state tracks both a
 * request in flight and an existing like. Tab colors and header backgrounds are refreshed from the
 * current theme in onInitTheme.
 */
package com.cyvanix.forum.sudoku.activity.user

import analytics.EventTracker
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.AppUiUtil
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.AppFragment
import com.cyvanix.forum.sudoku.activity.group.GroupAddActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.msg.request.UserInfoRequest
import com.cyvanix.forum.sudoku.msg.response.UserInfoResponse
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.ParameterManager
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.tjbase.TJFragmentV4
import com.cyvanix.framework.utils.ImageDownloader
import com.cyvanix.framework.utils.Tools
import kotlinx.android.synthetic.main.user_info_activity_layout.*

class UserInfoActivity : AppActivity() {
    companion object{
        /**
         * Passes the id under the "userId" extra, which onInitValues reads back with 0 as the
         * default when it is absent.
         */
        fun go(activity:AppActivity,userId:Int){
            activity.startActivity(UserInfoActivity::class.java,arrayOf("userId"),userId)
        }
    }
    private var userId =0;
    // Local copy of the server's count, set by loadUserInfo and then raised by one on each
    // successful like, so the label stays correct without another fetch.
    var likeCount=0
    // Empty until onLoadData; the adapter below holds this same list, so later additions reach the
    // pager once notifyDataSetChanged is called.
    private val fragments:MutableList<AppFragment> = mutableListOf()
    private val pagerAdapter=UserInfoPagerAdapter(fragments)
    // Indexed by tab position, so its order must match the order in which onLoadData adds
    // fragments.
    private val titleResIds = intArrayOf(R.string.group_title, R.string.post_title, R.string.pk_title, R.string.question_bank)
    private val imageDownloader: ImageDownloader = ImageDownloader.getInstance()
    // True until the first window focus, when the title bar gets its status-bar padding once.
    private var barPadded = true

    // These getters index fragments by fixed position and throw if read before onLoadData has
    // added all four.
    val postFragment:UserPostFragment
        get() = fragments[1] as UserPostFragment
    val groupFragment:UserGroupFragment
        get() = fragments[0] as UserGroupFragment
    val pkFragment:UserPKFragment
        get() = fragments[2] as UserPKFragment
    val questionBankFragment:UserQuestionBankFragment
        get() = fragments[3] as UserQuestionBankFragment

    private fun onBackClick(view: View){
        finish();
    }


    private fun onLikeClick(view:View){
        sendLike();
    }
    private fun onGroupAddClick(view:View){
        if(Tools.cantOnclik()){
            return
        }
        if(canAddGroup()){
            startActivity(GroupAddActivity::class.java);
        }
        else{
            // The level shown falls back to 10, the same default that canAddGroup compares
            // against.
            AppUiUtil.showToast("等级"+ ParameterManager.getInt("can_add_sudoku_group_level",10)+"之后开放");
        }
    }
    // The disabled state doubles as a guard: it is cleared before the request, so repeated taps
    // send nothing while one is pending. It stays disabled after success because the user has now
    // liked. For example, with likeCount 5 a success shows 6.
    fun sendLike(){
        if(!ivLike.isEnabled){
            return
        }
        ivLike.isEnabled=false
        UIGoHttp.go(UserInfoRequest(userId,"add_user_parise"), UserInfoResponse::class.java,{
            // The response can arrive after the screen is closing, so no views are touched then.
            if(isFinishing()){
                return@go;
            }
            likeCount = likeCount+1;
            tvLikeNum.setText(""+likeCount);
            ivLike.setImageResource(R.drawable.ic_like_128_on);
            EventTracker.trackUmengEventLegacy("do_like",linkedMapOf<String,Any>());
        },{
            // A failed like can be tried again.
            ivLike.isEnabled=true
        })
    }

    // True only when the stored id is an Int equal to the profile being viewed, meaning the
    // viewer's own profile, and the stored level reaches the parameter. With the default threshold
    // 10, level 9 gives false and level 10 gives true.
    fun canAddGroup():Boolean {
        val userId = AppConfigUtil.USER_ID.get<Any>()
        if(userId is Int&&this.userId==userId) {
            val userLevel=AppConfigUtil.USER_LEVEL.get<Int>()
            if(userLevel>= ParameterManager.getInt("can_add_sudoku_group_level",10)) {
                return true
            }
        }
        return false
    }


    fun loadUserInfo(){
        // Only a success callback is given, so on failure the header keeps its layout defaults.
        UIGoHttp.go(UserInfoRequest(userId,"get_other_user_info"), UserInfoResponse::class.java){
            if(activity.isFinishing){
                return@go
            }
            if(it.data==null){
                return@go
            }
            val info = it.getInfoFirst() as UserInfoResponse.Info

            // With no avatar URL only the downloader's default bitmap is set; ivHead itself is not
            // loaded here.
            if(info.head.isNullOrEmpty()){
                imageDownloader.setDefaultBitmap(BitmapFactory.decodeResource(resources,R.drawable.signin_no));

            }
            else{
                imageDownloader.load(info.head,ivHead)
            }

            if(info.name.isNullOrEmpty()){
                tvUserName.setText("")
            }
            else{
                tvUserName.setText(info.name)
            }
            tvDrade.setText("Lv "+info.level)
            // Levels outside 1 to 6 leave ivLevel with whatever image it already had.
            when(info.level){
                1-> ivLevel.setImageResource(R.drawable.ic_level_1_s)
                2-> ivLevel.setImageResource(R.drawable.ic_level_2_s)
                3-> ivLevel.setImageResource(R.drawable.ic_level_3_s)
                4-> ivLevel.setImageResource(R.drawable.ic_level_4_s)
                5-> ivLevel.setImageResource(R.drawable.ic_level_5_s)
                6-> ivLevel.setImageResource(R.drawable.ic_level_6_s)
            }
            // Any value other than 1, including 0, shows the girl icon.
            if(info.sex==1){
                ivSex.setImageResource(R.drawable.img_boy_s)
            }
            else{
                ivSex.setImageResource(R.drawable.img_girl_s)
            }
            tvLikeNum.setText(""+info.likeCount)
            // Syncing from the server here means sendLike counts up from the real total.
            likeCount = info.likeCount

            if(info.info.isNullOrEmpty()){
                tvUserDesc.setText(getString(R.string.user_activity_def_info_def))
            }
            else{
                tvUserDesc.setText(info.info)
            }

            // An existing like disables the button, so sendLike returns at once for a user already
            // liked.
            if (info.isLike) {
                ivLike.isEnabled=false;
                ivLike.setImageResource(R.drawable.ic_like_128_on)
            } else {
                ivLike.isEnabled=true;
                ivLike.setImageResource(R.drawable.ic_like_128)
            }
        }
    }
    // Must run after fragments is filled, since getCount reads its size and getTitleView looks up
    // titleResIds by the same index. More than four fragments would overrun that array.
    fun initMagicIndicator(){
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(true)// 控制宽度是否自适应
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(appTheme.indicatorColor)
                indicator.setLineHeight(Tools.dpToPx(1f).toFloat())
                indicator.setStartInterpolator(AccelerateInterpolator())
                indicator.setEndInterpolator(DecelerateInterpolator(2.0f))
                indicator.setMode(1)
                indicator.setBackgroundResource(R.drawable.fw_ripple)
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = SimplePagerTitleView(context)
                titleView.setNormalColor(appTheme.textColor)
                titleView.setSelectedColor(appTheme.indicatorColor)
                titleView.text=getString(titleResIds[index])
                titleView.setOnClickListener {
                    if (Tools.cantOnclik()) {
                        return@setOnClickListener
                    }
                    viewPager.currentItem = index
                }
                return titleView
            }

        })
        // bind keeps the indicator in step with swipes on the pager, while the title click
        // listeners drive the pager the other way.
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        ivBack.tintDrawable(theme.textTitleColor)
        viewPager.setBackgroundColor(theme.bgColor)
        // Rebuilds the titles and indicator, which take their colors from appTheme, so they follow
        // the new theme. This needs the navigator already assigned by initMagicIndicator.
        magicIndicator.navigator.notifyDataSetChanged()
        magicIndicator.setBackgroundColor(theme.indicatorBgColor)
        // The dark theme uses flat colors and a dark banner; the light theme uses drawable
        // backgrounds.
        if(theme.isBlack){
            appBarLayout.setBackgroundColor(theme.bgColor)
            rlTitle.setBackgroundResource(R.drawable.img_user_activity_banner_black)
        }
        else{
            appBarLayout.setBackgroundResource(R.drawable.user_info_activity_bg)
            rlTitle.setBackgroundResource(R.drawable.img_user_activity_banner)
        }
        tvUserDesc.setTextColor(theme.textTitleColor)
        tvLikeNum.setTextColor(theme.textTitleColor)
        if(theme.isBlack){
            setStatusBarColor(theme.titleColor)
            ivSex.setBackgroundResource(R.drawable.app_round_gray_bg)
        }
        else{
            ivSex.setBackgroundResource(R.drawable.app_round_white_bg)
        }
        ivHead.setBorderColor(theme.textTitleColor)
    }


    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
        immersiveStatusBar()
        userId=intent.getIntExtra("userId",0);
    }

    override fun onInitView() {
        setContentView(R.layout.user_info_activity_layout)
        viewPager.adapter=pagerAdapter
        ivBack.setOnClickListener{
            onBackClick(it)
        }
        rlLike.setOnClickListener {
            onLikeClick(it)
        }
        EventTracker.trackUmengEventLegacy("into_like_activity",linkedMapOf());


        // Shown at start because page 0 is the group tab, the only page where the add-group button
        // appears.
        fab.show()
        viewPager.addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if(position==0){
                    fab.show()
                }
                else{
                    fab.hide()
                }
            }
        })
        fab.setOnClickListener {
            onGroupAddClick(it)
        }
    }

    override fun onLoadData() {
        // This order fixes the positions that the typed getters and titleResIds rely on.
        fragments.add(UserGroupFragment())
        fragments.add(UserPostFragment())
        fragments.add(UserPKFragment())
        fragments.add(UserQuestionBankFragment())
        pagerAdapter.notifyDataSetChanged()
        initMagicIndicator()
        loadUserInfo()
        // The ids are set after notifyDataSetChanged, on the same instances the adapter returns.
        postFragment.userId = userId
        groupFragment.userId = userId
        pkFragment.userId = userId
        questionBankFragment.setLevel(userId)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // immersiveStatusBar lets content draw under the status bar, so the title gets top padding
        // equal to its height, applied once.
        if(hasFocus&&barPadded){
            barPadded=false
            rlTitle.setPadding(0,AppUiUtil.getStatusBarHeight(),0,0)
        }
        // The first block clears barPadded before this check, so the group fragment reloads on the
        // first focus as well as on every later regain.
        if(hasFocus&&!barPadded){
            (fragments.first() as UserGroupFragment).onLoadData()
        }
    }

    inner class UserInfoPagerAdapter(val fragmentList:List<TJFragmentV4>):FragmentStatePagerAdapter(supportFragmentManager){
        override fun getCount(): Int {
            return fragmentList.count()
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position];
        }
        override fun getItemPosition(item: Any): Int {
            // Returning POSITION_NONE makes the pager treat each page as changed on
            // notifyDataSetChanged, so pages are rebuilt from the current list rather than kept at
            // old positions.
            return PagerAdapter.POSITION_NONE
        }
    }
}
