/*
 * Holds the custom permission name string as a constant for other code to reference.
 */
package evtanex.utabweb;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "evtanex.utab.permission.C2D_MESSAGE";
    }
}
