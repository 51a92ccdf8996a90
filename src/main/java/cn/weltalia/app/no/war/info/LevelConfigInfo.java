/*
 * Tracks a current tier (type), a progress counter for each of four tiers and a lastType value.
 * addLevel and getIndex act on the counter chosen by type, while replay takes its tier as an
 * argument. A tier value outside 0 to 3 changes nothing and yields 0. reset puts every field back
 * to 0.
 */
package cn.weltalia.app.no.war.info;

public final class LevelConfigInfo {
    public static final int LEVEL_BASE =0;
    public static final int LEVEL_1=1;
    public static final int LEVEL_2=2;
    public static final int LEVEL_3=3;

    /**
     * A single shared instance of a class that has a private constructor and no members.
     */
    public static final Companion Companion = new Companion();
    private int type;
    private int levelBase;
    private int level1;
    private int level2;
    private int level3;
    private int lastType;

    /**
     * Increments the current tier's counter and returns the new value: with type LEVEL_1 and
     * level1 at 4, level1 becomes 5 and 5 is returned.
     */
    public final int addLevel() {
        int levelValue;
        switch (this.type) {
            case LEVEL_BASE:
                levelValue = this.levelBase + 1;
                this.levelBase = levelValue;
                break;
            case LEVEL_1:
                levelValue = this.level1 + 1;
                this.level1 = levelValue;
                break;
            case LEVEL_2:
                levelValue = this.level2 + 1;
                this.level2 = levelValue;
                break;
            case LEVEL_3:
                levelValue = this.level3 + 1;
                this.level3 = levelValue;
                break;
            default:
                levelValue = 0;
        }

        return levelValue;
    }

    /**
     * Returns the counter of the current tier without changing it.
     */
    public final int getIndex() {
        switch(this.type) {
            case LEVEL_BASE:
                return this.levelBase;
            case LEVEL_1:
                return this.level1;
            case LEVEL_2:
                return this.level2;
            case LEVEL_3:
                return this.level3;
            default:
                return 0;
        }
    }

    public final int getLastType() {
        return this.lastType;
    }

    public final int getLevel1() {
        return this.level1;
    }

    public final int getLevel2() {
        return this.level2;
    }

    public final int getLevel3() {
        return this.level3;
    }

    public final int getLevelBase() {
        return this.levelBase;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Decrements the counter of the tier passed in, ignoring the current type. There is no lower
     * bound, so a counter at 0 becomes -1.
     */
    public final int replay(int type) {
        int levelValue;
        switch (type) {
            case LEVEL_BASE:
                levelValue = this.levelBase - 1;
                this.levelBase = levelValue;
                break;
            case LEVEL_1:
                levelValue = this.level1 - 1;
                this.level1 = levelValue;
                break;
            case LEVEL_2:
                levelValue = this.level2 - 1;
                this.level2 = levelValue;
                break;
            case LEVEL_3:
                levelValue = this.level3 - 1;
                this.level3 = levelValue;
                break;
            default:
                levelValue = 0;
        }

        return levelValue;
    }

    /**
     * LEVEL_BASE is 0, so it doubles here as the zero for the counters and for lastType.
     */
    public final void reset() {
        this.type = LEVEL_BASE;
        this.levelBase = LEVEL_BASE;
        this.level1 = LEVEL_BASE;
        this.level2 = LEVEL_BASE;
        this.level3 = LEVEL_BASE;
        this.lastType = LEVEL_BASE;
    }

    public final void setLastType(int lastType) {
        this.lastType = lastType;
    }

    public final void setLevel1(int level1) {
        this.level1 = level1;
    }

    public final void setLevel2(int level2) {
        this.level2 = level2;
    }

    public final void setLevel3(int level3) {
        this.level3 = level3;
    }

    public final void setLevelBase(int levelBase) {
        this.levelBase = levelBase;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
