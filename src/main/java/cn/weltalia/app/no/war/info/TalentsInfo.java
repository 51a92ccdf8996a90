/*
 * Builds display records for the six upgradable talents, one per factory in Companion. Each
 * factory fixes the talent id and its title, subtitle and icon resource ids. It then asks
 * TalentManager.INSTANCE for that id's current and maximum level, and for the cost at that level.
 * The result is a snapshot: nothing here reads TalentManager again, so after an upgrade a caller
 * must build a fresh record to see the new level and cost.
 */
package cn.weltalia.app.no.war.info;

import app.zip.TalentManager;

import cn.weltalia.app.no.war.R;

public final class TalentsInfo {
    public static final Companion Companion = new Companion();

    /**
     * Talent ids passed to TalentManager; each value is used by exactly one factory below, and the
     * same number keys both getTalentState and talentCost.
     */
    public static final int ID_HP = 0;
    public static final int ID_LUCKY = 1;
    public static final int ID_SKILL_1 = 2;
    public static final int ID_SKILL_2 = 3;
    public static final int ID_COIN_OFFLINE = 4;
    public static final int ID_COIN_ONLINE = 5;

    /**
     * Price returned by TalentManager.talentCost for the level read at creation; it is set once by
     * the factory and not recomputed if setLevel is called later.
     */
    private int coin;
    /**
     * Drawable resource id; titleId and subTitleId below likewise hold string resource ids, not
     * text.
     */
    private int iconId;
    private int id;
    private int level;
    private int maxLevel;
    private int subTitleId;
    private int titleId;

    public final int getCoin() {
        return coin;
    }

    public final int getIconId() {
        return iconId;
    }

    public final int getId() {
        return id;
    }

    public final int getLevel() {
        return level;
    }

    public final int getMaxLevel() {
        return maxLevel;
    }

    public final int getSubTitleId() {
        return subTitleId;
    }

    public final int getTitleId() {
        return titleId;
    }

    public final void setCoin(int coin) {
        this.coin = coin;
    }

    public final void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public final void setSubTitleId(int subTitleId) {
        this.subTitleId = subTitleId;
    }

    public final void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    /**
     * Holds the factories behind a private constructor, so the static Companion field is its only
     * instance; each factory is itself static.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The six factories differ only in id and resources: ID_COIN_OFFLINE pairs with ic_skill_5
         * and the coin_offline strings, and icon numbers run one above the id throughout (id 0
         * uses ic_skill_1, id 5 uses ic_skill_6).
         */
        public static TalentsInfo createCoinOffLine() {
            TalentsInfo talentsInfo = new TalentsInfo();
            talentsInfo.setId(ID_COIN_OFFLINE);
            talentsInfo.setSubTitleId(R.string.talents_coin_offline_subTitle);
            talentsInfo.setTitleId(R.string.talents_coin_offline_title);
            talentsInfo.setIconId(R.drawable.ic_skill_5);

            TalentManager talentsManager = TalentManager.INSTANCE;
            // getTalentState must return at least two entries: index 0 is the current level and
            // index 1 the cap; a shorter array throws ArrayIndexOutOfBoundsException on the next
            // lines.
            int[] levelInfo = talentsManager.getTalentState(talentsInfo.getId());
            talentsInfo.setLevel(levelInfo[0]);
            talentsInfo.setMaxLevel(levelInfo[1]);
            // Cost is requested after setLevel so it uses the level just read; e.g. if
            // getTalentState gives {2, 5}, the record shows level 2 of 5 and the coin value
            // talentCost(2, 4).
            talentsInfo.setCoin(talentsManager.talentCost(talentsInfo.getLevel(), talentsInfo.getId()));
            return talentsInfo;
        }

        public static TalentsInfo createCoinOnLine() {
            TalentsInfo talentsInfo = new TalentsInfo();
            talentsInfo.setId(ID_COIN_ONLINE);
            talentsInfo.setSubTitleId(R.string.talents_coin_online_subTitle);
            talentsInfo.setTitleId(R.string.talents_coin_online_title);
            talentsInfo.setIconId(R.drawable.ic_skill_6);

            TalentManager talentsManager = TalentManager.INSTANCE;
            int[] levelInfo = talentsManager.getTalentState(talentsInfo.getId());
            talentsInfo.setLevel(levelInfo[0]);
            talentsInfo.setMaxLevel(levelInfo[1]);
            talentsInfo.setCoin(talentsManager.talentCost(talentsInfo.getLevel(), talentsInfo.getId()));
            return talentsInfo;
        }

        public static TalentsInfo createHp() {
            TalentsInfo talentsInfo = new TalentsInfo();
            talentsInfo.setId(ID_HP);
            talentsInfo.setSubTitleId(R.string.talents_hp_subTitle);
            talentsInfo.setTitleId(R.string.talents_hp_title);
            talentsInfo.setIconId(R.drawable.ic_skill_1);

            TalentManager talentsManager = TalentManager.INSTANCE;
            int[] levelInfo = talentsManager.getTalentState(talentsInfo.getId());
            talentsInfo.setLevel(levelInfo[0]);
            talentsInfo.setMaxLevel(levelInfo[1]);
            talentsInfo.setCoin(talentsManager.talentCost(talentsInfo.getLevel(), talentsInfo.getId()));
            return talentsInfo;
        }

        public static TalentsInfo createLucky() {
            TalentsInfo talentsInfo = new TalentsInfo();
            talentsInfo.setId(ID_LUCKY);
            talentsInfo.setSubTitleId(R.string.talents_lucky_subTitle);
            talentsInfo.setTitleId(R.string.talents_lucky_title);
            talentsInfo.setIconId(R.drawable.ic_skill_2);

            TalentManager talentsManager = TalentManager.INSTANCE;
            int[] levelInfo = talentsManager.getTalentState(talentsInfo.getId());
            talentsInfo.setLevel(levelInfo[0]);
            talentsInfo.setMaxLevel(levelInfo[1]);
            talentsInfo.setCoin(talentsManager.talentCost(talentsInfo.getLevel(), talentsInfo.getId()));
            return talentsInfo;
        }

        public static TalentsInfo createSkill1() {
            TalentsInfo talentsInfo = new TalentsInfo();
            talentsInfo.setId(ID_SKILL_1);
            talentsInfo.setSubTitleId(R.string.talents_skill_1_subTitle);
            talentsInfo.setTitleId(R.string.talents_skill_1_title);
            talentsInfo.setIconId(R.drawable.ic_skill_3);

            TalentManager talentsManager = TalentManager.INSTANCE;
            int[] levelInfo = talentsManager.getTalentState(talentsInfo.getId());
            talentsInfo.setLevel(levelInfo[0]);
            talentsInfo.setMaxLevel(levelInfo[1]);
            talentsInfo.setCoin(talentsManager.talentCost(talentsInfo.getLevel(), talentsInfo.getId()));
            return talentsInfo;
        }

        public static TalentsInfo createSkill2() {
            TalentsInfo talentsInfo = new TalentsInfo();
            talentsInfo.setId(ID_SKILL_2);
            talentsInfo.setSubTitleId(R.string.talents_skill_2_subTitle);
            talentsInfo.setTitleId(R.string.talents_skill_2_title);
            talentsInfo.setIconId(R.drawable.ic_skill_4);
            
            TalentManager talentsManager = TalentManager.INSTANCE;
            int[] levelInfo = talentsManager.getTalentState(talentsInfo.getId());
            talentsInfo.setLevel(levelInfo[0]);
            talentsInfo.setMaxLevel(levelInfo[1]);
            talentsInfo.setCoin(talentsManager.talentCost(talentsInfo.getLevel(), talentsInfo.getId()));
            return talentsInfo;
        }
    }
}
