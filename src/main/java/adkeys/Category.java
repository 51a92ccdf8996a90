package adkeys;

/**
 * The param that says which part sent an event, and its values. The callers name the one key
 * KEY, SYSTEM or TYPE, and the system kind SYS, INIT or SYSTEM.
 */
public class Category {

    public static final String KEY = "category";
    public static final String SYSTEM = KEY;
    public static final String TYPE = KEY;
    public static final String MESSAGE = "message";

    public static class Kind {
        public static final String SYS = "sys";
        public static final String INIT = SYS;
        public static final String SYSTEM = SYS;
        public static final String SDK = "sdk";
    }
}
