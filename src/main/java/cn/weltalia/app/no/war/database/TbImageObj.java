/*
 * Holds one tb_image row: TbImageDAO.add writes these fields and TbImageDAO.getList fills them.
 */
package cn.weltalia.app.no.war.database;

public class TbImageObj {
    /**
     * TYPE_1 and TYPE_2 are mutable statics spliced into TbImageDAO's SQL when each query runs.
     */
    public static int TYPE_1=1;
    public static int TYPE_2=2;

    public String code;
    public String data;
    public boolean isBuy;
    public int lockType;
    public int version;
    public boolean isLocal;
    public long showAt;
    public long createAt;
    public long changeAt;
    public boolean isFinish;
    public String nameMap;
    public int playTime;
    public int maxSize;
    public int type;
    public boolean isPlaying;
}
