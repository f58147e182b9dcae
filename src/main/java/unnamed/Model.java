package unnamed;

/**
 * Base of the state singletons (AppState, CalculatorState, DataStore). An activity field holding a
 * Model has its bean properties saved by TaskDialogManager.saveState under "EICache|".
 */
public abstract class Model {
}
