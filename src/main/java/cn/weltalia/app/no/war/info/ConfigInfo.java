/*
 * Holds a version, a list of Info items and a list of resource zip names. Both lists start empty,
 * so callers can add to them without null checks.
 */
package cn.weltalia.app.no.war.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigInfo {
    /**
     * Info is a non-static inner class, so creating one needs an enclosing ConfigInfo instance.
     */
    public class Info{
        public static final int LOCK_FREE=0;
        public static final int LOCK_VIDEO=1;

        public String name;
        public long showAt;
        public int lockType;
        public int[][] data;
        public int v;
        public Map<String,String> nameMap=new HashMap<>();
    }

    public int version;
    public List<Info> itemList=new ArrayList<>();
    public List<String> resZipList =new ArrayList<>();
}
