/*
 * Builds four fixed, ordered lists of level codes in its constructor, one for each LevelConfigInfo
 * tier. getLevel turns a tier and an index within that tier into a code, clamping an index past
 * the end to the last entry. getLevelSize gives the number of codes in the tiers before a given
 * tier, so adding an index within a tier gives a position counted across all tiers.
 */
package cn.weltalia.app.no.war.info;

import java.util.ArrayList;

public final class LevelResInfo {
    /**
     * The list references are final, but the lists themselves stay mutable and the getters return
     * them directly. Anything a caller adds or removes changes later getLevel and getLevelSize
     * results.
     */
    private final ArrayList<String> base;
    private final ArrayList<String> level1;
    private final ArrayList<String> level2;
    private final ArrayList<String> level3;
    /**
     * No method in this class assigns v, so getV returns the int default 0.
     */
    private int v;

    /**
     * One local variable is reused for all four lists. Each list is stored in its field before the
     * local is pointed at a new ArrayList, so the fields never share a list.
     */
    public LevelResInfo() {
        ArrayList<String> levelList=new ArrayList<String>();
        // The base tier has 10 entries. They are strings, so leading zeros are kept, and their
        // list order rather than their numeric value decides which code an index maps to: index 6
        // gives "019" and index 7 gives "009".
        levelList.add("001");
        levelList.add("002");
        levelList.add("005");
        levelList.add("006");
        levelList.add("007");
        levelList.add("008");
        levelList.add("019");
        levelList.add("009");
        levelList.add("020");
        levelList.add("021");
        this.base=levelList;
        levelList=new ArrayList<String>();
        // The LEVEL_1 tier has 77 entries; index 0 gives "291".
        levelList.add("291");
        levelList.add("334");
        levelList.add("038");
        levelList.add("023");
        levelList.add("039");
        levelList.add("241");
        levelList.add("283");
        levelList.add("022");
        levelList.add("026");
        levelList.add("003");
        levelList.add("285");
        levelList.add("236");
        levelList.add("040");
        levelList.add("266");
        levelList.add("280");
        levelList.add("290");
        levelList.add("265");
        levelList.add("289");
        levelList.add("296");
        levelList.add("004");
        levelList.add("300");
        levelList.add("239");
        levelList.add("250");
        levelList.add("284");
        levelList.add("257");
        levelList.add("055");
        levelList.add("253");
        levelList.add("281");
        levelList.add("013");
        levelList.add("286");
        levelList.add("295");
        levelList.add("014");
        levelList.add("237");
        levelList.add("238");
        levelList.add("043");
        levelList.add("249");
        levelList.add("028");
        levelList.add("235");
        levelList.add("292");
        levelList.add("242");
        levelList.add("279");
        levelList.add("015");
        levelList.add("246");
        levelList.add("287");
        levelList.add("282");
        levelList.add("294");
        levelList.add("044");
        levelList.add("010");
        levelList.add("305");
        levelList.add("056");
        levelList.add("297");
        levelList.add("011");
        levelList.add("012");
        levelList.add("248");
        levelList.add("240");
        levelList.add("288");
        levelList.add("254");
        levelList.add("243");
        levelList.add("252");
        levelList.add("251");
        levelList.add("247");
        levelList.add("045");
        levelList.add("027");
        levelList.add("244");
        levelList.add("245");
        levelList.add("024");
        levelList.add("256");
        levelList.add("298");
        levelList.add("042");
        levelList.add("293");
        levelList.add("255");
        levelList.add("299");
        levelList.add("037");
        levelList.add("041");
        levelList.add("057");
        levelList.add("025");
        levelList.add("029");
        this.level1=levelList;
        levelList=new ArrayList<String>();
        // The LEVEL_2 tier has 139 entries; index 0 gives "331".
        levelList.add("331");
        levelList.add("067");
        levelList.add("314");
        levelList.add("310");
        levelList.add("271");
        levelList.add("089");
        levelList.add("346");
        levelList.add("091");
        levelList.add("338");
        levelList.add("032");
        levelList.add("066");
        levelList.add("303");
        levelList.add("329");
        levelList.add("053");
        levelList.add("311");
        levelList.add("343");
        levelList.add("269");
        levelList.add("017");
        levelList.add("031");
        levelList.add("344");
        levelList.add("035");
        levelList.add("036");
        levelList.add("318");
        levelList.add("058");
        levelList.add("307");
        levelList.add("049");
        levelList.add("048");
        levelList.add("324");
        levelList.add("323");
        levelList.add("016");
        levelList.add("063");
        levelList.add("052");
        levelList.add("339");
        levelList.add("050");
        levelList.add("275");
        levelList.add("336");
        levelList.add("061");
        levelList.add("317");
        levelList.add("320");
        levelList.add("326");
        levelList.add("272");
        levelList.add("267");
        levelList.add("051");
        levelList.add("092");
        levelList.add("306");
        levelList.add("263");
        levelList.add("316");
        levelList.add("262");
        levelList.add("077");
        levelList.add("276");
        levelList.add("073");
        levelList.add("070");
        levelList.add("355");
        levelList.add("332");
        levelList.add("351");
        levelList.add("083");
        levelList.add("341");
        levelList.add("313");
        levelList.add("074");
        levelList.add("302");
        levelList.add("068");
        levelList.add("072");
        levelList.add("065");
        levelList.add("312");
        levelList.add("076");
        levelList.add("352");
        levelList.add("350");
        levelList.add("277");
        levelList.add("268");
        levelList.add("097");
        levelList.add("327");
        levelList.add("301");
        levelList.add("308");
        levelList.add("034");
        levelList.add("095");
        levelList.add("260");
        levelList.add("081");
        levelList.add("261");
        levelList.add("356");
        levelList.add("340");
        levelList.add("090");
        levelList.add("348");
        levelList.add("319");
        levelList.add("258");
        levelList.add("047");
        levelList.add("309");
        levelList.add("071");
        levelList.add("078");
        levelList.add("360");
        levelList.add("330");
        levelList.add("075");
        levelList.add("349");
        levelList.add("354");
        levelList.add("098");
        levelList.add("082");
        levelList.add("064");
        levelList.add("347");
        levelList.add("080");
        levelList.add("359");
        levelList.add("325");
        levelList.add("018");
        levelList.add("270");
        levelList.add("259");
        levelList.add("084");
        levelList.add("060");
        levelList.add("110");
        levelList.add("304");
        levelList.add("345");
        levelList.add("096");
        levelList.add("328");
        levelList.add("054");
        levelList.add("278");
        levelList.add("030");
        levelList.add("333");
        levelList.add("093");
        levelList.add("033");
        levelList.add("094");
        levelList.add("321");
        levelList.add("264");
        levelList.add("273");
        levelList.add("109");
        levelList.add("062");
        levelList.add("357");
        levelList.add("100");
        levelList.add("101");
        levelList.add("342");
        levelList.add("112");
        levelList.add("079");
        levelList.add("353");
        levelList.add("046");
        levelList.add("099");
        levelList.add("111");
        levelList.add("337w");
        levelList.add("069");
        levelList.add("358");
        levelList.add("059");
        levelList.add("274");
        levelList.add("322");
        levelList.add("315");
        this.level2=levelList;
        levelList=new ArrayList<String>();
        // The LEVEL_3 tier has 152 entries; index 0 gives "143".
        levelList.add("143");
        levelList.add("391");
        levelList.add("399");
        levelList.add("171");
        levelList.add("134");
        levelList.add("158");
        levelList.add("394");
        levelList.add("152");
        levelList.add("169");
        levelList.add("124");
        levelList.add("155");
        levelList.add("392");
        levelList.add("138");
        levelList.add("387");
        levelList.add("156");
        levelList.add("121");
        levelList.add("393");
        levelList.add("133");
        levelList.add("167");
        levelList.add("146");
        levelList.add("135");
        levelList.add("385");
        levelList.add("142");
        levelList.add("122");
        levelList.add("119");
        levelList.add("153");
        levelList.add("386");
        levelList.add("222");
        levelList.add("405");
        levelList.add("401");
        levelList.add("216");
        levelList.add("179");
        levelList.add("389");
        levelList.add("183");
        levelList.add("402");
        levelList.add("150");
        levelList.add("429");
        levelList.add("198");
        levelList.add("175");
        levelList.add("126");
        levelList.add("190");
        levelList.add("211");
        levelList.add("403");
        levelList.add("161");
        levelList.add("149");
        levelList.add("176");
        levelList.add("157");
        levelList.add("409");
        levelList.add("226");
        levelList.add("123");
        levelList.add("181");
        levelList.add("187");
        levelList.add("427");
        levelList.add("419");
        levelList.add("398");
        levelList.add("185");
        levelList.add("210");
        levelList.add("408");
        levelList.add("202");
        levelList.add("184");
        levelList.add("418");
        levelList.add("225");
        levelList.add("417");
        levelList.add("414");
        levelList.add("412");
        levelList.add("141");
        levelList.add("428");
        levelList.add("159");
        levelList.add("201");
        levelList.add("170");
        levelList.add("404");
        levelList.add("173");
        levelList.add("228");
        levelList.add("219");
        levelList.add("217");
        levelList.add("194");
        levelList.add("154");
        levelList.add("218");
        levelList.add("214");
        levelList.add("388");
        levelList.add("196");
        levelList.add("191");
        levelList.add("224");
        levelList.add("230");
        levelList.add("416");
        levelList.add("197");
        levelList.add("221");
        levelList.add("164");
        levelList.add("182");
        levelList.add("125");
        levelList.add("151");
        levelList.add("193");
        levelList.add("168");
        levelList.add("410");
        levelList.add("425");
        levelList.add("203");
        levelList.add("421");
        levelList.add("160");
        levelList.add("395");
        levelList.add("406");
        levelList.add("137");
        levelList.add("188");
        levelList.add("186");
        levelList.add("220");
        levelList.add("195");
        levelList.add("207");
        levelList.add("213");
        levelList.add("415");
        levelList.add("139");
        levelList.add("189");
        levelList.add("132");
        levelList.add("432");
        levelList.add("422");
        levelList.add("209");
        levelList.add("215");
        levelList.add("407");
        levelList.add("165");
        levelList.add("430");
        levelList.add("178");
        levelList.add("144");
        levelList.add("397");
        levelList.add("413");
        levelList.add("208");
        levelList.add("148");
        levelList.add("172");
        levelList.add("423");
        levelList.add("162");
        levelList.add("120");
        levelList.add("200");
        levelList.add("396");
        levelList.add("431");
        levelList.add("199");
        levelList.add("206");
        levelList.add("229");
        levelList.add("227");
        levelList.add("145");
        levelList.add("231");
        levelList.add("192");
        levelList.add("400");
        levelList.add("136");
        levelList.add("205");
        levelList.add("140");
        levelList.add("163");
        levelList.add("426");
        levelList.add("424");
        levelList.add("212");
        levelList.add("223");
        levelList.add("204");
        levelList.add("177");
        levelList.add("174");
        levelList.add("390");
        levelList.add("411");
        this.level3=levelList;
    }

    /**
     * Returns the live base list, not a copy.
     */
    public final ArrayList<String> getBase() {
        return this.base;
    }

    /**
     * An index at or past the end returns the tier's last code: base has 10 entries, so
     * getLevel(LEVEL_BASE, 10) and any larger index both give "021". A negative index is not
     * clamped and makes ArrayList.get throw IndexOutOfBoundsException. An unknown tier gives
     * "001", the first base code.
     */
    public final String getLevel(int type, int index) {
        // Every branch assigns level, so this empty starting value is never returned.
        String level = "";
        switch(type) {
            case LevelConfigInfo.LEVEL_BASE:
                if (index < this.base.size()) {
                    level = this.base.get(index);
                } else {
                    level = this.base.get(this.base.size() - 1);
                }
                break;
            case LevelConfigInfo.LEVEL_1:
                if (index < this.level1.size()) {
                    level = this.level1.get(index);
                } else {
                    level = this.level1.get(this.level1.size() - 1);
                }
                break;
            case LevelConfigInfo.LEVEL_2:
                if (index < this.level2.size()) {
                    level = this.level2.get(index);
                } else {
                    level = this.level2.get(this.level2.size() - 1);
                }
                break;
            case LevelConfigInfo.LEVEL_3:
                if (index < this.level3.size()) {
                    level = this.level3.get(index);
                } else {
                    level = this.level3.get(this.level3.size() - 1);
                }
                break;
            default:
                level = "001";
        }
        return level;
    }

    public final ArrayList<String> getLevel1() {
        return this.level1;
    }

    public final ArrayList<String> getLevel2() {
        return this.level2;
    }

    public final ArrayList<String> getLevel3() {
        return this.level3;
    }

    // Number of levels in all tiers below the given one
    public final int getLevelSize(int type) {
        // With the list sizes built in the constructor: LEVEL_BASE and unknown tiers give 0,
        // LEVEL_1 gives 10, LEVEL_2 gives 10+77 = 87 and LEVEL_3 gives 87+139 = 226. The LEVEL_3
        // tier itself is not counted; all four tiers together hold 378 codes.
        int levelSize = 0;
        switch(type) {
            case LevelConfigInfo.LEVEL_1:
                levelSize = this.base.size();
                break;
            case LevelConfigInfo.LEVEL_2:
                levelSize = this.base.size() + this.level1.size();
                break;
            case LevelConfigInfo.LEVEL_3:
                levelSize = this.base.size() + this.level1.size() + this.level2.size();
        }
        return levelSize;
    }

    /**
     * Always returns 0 here, because v is never written.
     */
    public final int getV() {
        return this.v;
    }
}
