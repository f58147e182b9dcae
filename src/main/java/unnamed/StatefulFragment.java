/*
 * Abstract fragment base that is both a TaskHost and Refreshable.
 */
package unnamed;

public abstract class StatefulFragment extends EIFragment implements TaskHost, Refreshable {
    
    private int state = 0;
}
