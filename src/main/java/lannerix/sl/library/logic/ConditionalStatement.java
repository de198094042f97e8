/*
 * Small helpers that run a Runnable depending on a boolean, and an enum that combines two booleans
 * with AND, OR or XOR.
 */
package lannerix.sl.library.logic;

public class ConditionalStatement {

    public static void runDirect(boolean value, Runnable runnable) {
        if (value) {runnable.run();}
    }

    /**
     * Runs only when value is false; it mirrors runDirect.
     */
    public static void runInverse(boolean value, Runnable runnable) {
        if (!value) {runnable.run();}
    }

    public enum ComparatorMethod {
        AND {
            @Override
            public boolean logicKey(boolean x, boolean y) {return x && y;}
        },
        OR {
            @Override
            public boolean logicKey(boolean x, boolean y) {return x || y;}
        },
        /**
         * XOR is true only when exactly one input is true: (true, false) gives true, (true, true)
         * gives false.
         */
        XOR {
            @Override
            public boolean logicKey(boolean x, boolean y) {return x ^ y;}
        };
        public abstract boolean logicKey(boolean x, boolean y);
    }

}
