/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package jewel.saga.jewel.quest;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "jewel.saga.jewel.quest.permission.C2D_MESSAGE";
    }
}
