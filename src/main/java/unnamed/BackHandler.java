package unnamed;

/**
 * A fragment that may consume the back key before its activity pops it.
 */
public interface BackHandler {

    /**
     * @return true when the back press was handled.
     */
    boolean dispatchBackPressed();
}
