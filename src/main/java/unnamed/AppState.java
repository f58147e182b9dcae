/*
 * Holds app-wide state that screens read and write directly through one shared instance.
 * getInstance creates that instance on first use and returns the same one afterwards, and screens
 * assign the public fields themselves, as AlertListFragment does with userAlerts and
 * alertFormState while AboutFragment reads aboutData. reset walks the declared fields by
 * reflection and clears the current instance in place instead of replacing it, so references
 * already held to the AppState object stay valid while the data they point to is dropped.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;


/**
 * Class which stores the state of the app
 */
public final class AppState extends Model {

  /**
   * Public and static, so code outside getInstance can also replace or null it; reset acts on
   * whatever it holds at that moment.
   */
  public static AppState instance;

  /**
   * The class is final, so this constructor is reachable only from within the package, leaving
   * getInstance as the usual way in.
   */
  protected AppState() {
  }

  public static AppState getInstance() {
    if (instance == null) {
      instance = new AppState();
    }

    return instance;
  }


  public boolean active;
  public FundDetails fundDetails;
  @SaveState
  public FromFcpeEntry fromFcpeEntry;
  public AboutData aboutData;
  @SaveState
  public ToPlanEntry toPlanEntry;
  @SaveState
  public List<ServerReply> serverReplies;
  @SaveState
  public NotificationStatus notificationStatus;
  @SaveState
  public PaymentRequest paymentRequest;
  @SaveState
  public ContactInfo contactInfo;

  @SaveState
  public ArrayList<FcpeOperation> fcpeOperations;

  public ArrayList<FcpeOperation> filteredFcpeOperations;

  public boolean filtered;

  public TransferSummary savedTransferSummary;
  public TransferSummary transferSummary;
  public UserCostInfo userCostInfo;
  /**
   * Cache of the last alerts reply, filled by AlertListFragment and read back when that screen is
   * next created.
   */
  public UserAlerts userAlerts;
  public AssetOverview assetOverview;
  /**
   * Shared between the alert list and the alert form; created on the first edit and reused
   * afterwards.
   */
  public AlertFormState alertFormState;
  public OperationList operationList;
  public OperationList filteredOperationList;
  public Operation operation;
  public DisplayPermissions displayPermissions;
  public PercoPTransfer percoPTransfer;
  /**
   * Boolean wrappers such as this one become null, not false, after reset, so unboxing them then
   * throws NullPointerException.
   */
  public Boolean refreshRequired;
  public Boolean reloadRequired;
  public String currentTitle;
  public TabsConfig tabsConfig;
  public FcpeVariationReport fcpeVariationReport;
  public AccountSummary accountSummary;
  public Boolean profileUpdated;
  public ProfileSelection profileSelection;
  public boolean loading;
  public boolean loaded;
  public ProfileEntry profileEntry;
  public boolean editing;
  public String currentValue;
  public int currentPosition;

  /*
   * State that the screens keep between them, under the names they use.
   */
  public Operation answerOption;
  public boolean arbitrage;
  public TransferSummary arbitrageInfo;
  public ArrayList<FcpeOperation> arbitrageOperations;
  public ContactInfo arbitrageReceipt;
  public TransferSummary arbitrageTransfer;
  public UserCostInfo contactDetails;
  public TransferSummary currentAccount;
  public boolean fcpeSelected;
  public boolean loggedIn;
  public TransferSummary mainAccount;
  public boolean mandateMode;
  public Boolean needsRefresh;
  public Object operationAmounts;
  public Object operationConfirmation;
  public Object operationDetail;
  public Object operationResult;
  public Object operationSelection;
  public boolean operationSubmitted;
  public Object operationSummary;
  public boolean operationValidated;
  public Object operationValidation;
  public Boolean participation;
  public Object paymentAmount;
  public Object paymentDate;
  public Boolean paymentMode;
  public Boolean pee;
  public Operation pendingOperation;
  public Boolean perco;
  public boolean percoPProfileConfirmed;
  public boolean percoProfileUpdateShown;
  public Boolean percoRequested;
  public boolean percoSubscribed;
  public ProfileSelection percoSubscription;
  public boolean percoSubscriptionRequested;
  public DisplayPermissions permissions;
  public boolean profileSelectionOnly;
  public int repartitionType;
  public FundDetails selectedAsset;
  public FromFcpeEntry selectedFromFcpe;
  public Operation selectedOperation;
  public ProfileEntry selectedProfile;
  public ArrayList<FcpeOperation> selectedShares;
  public ToPlanEntry selectedToPlan;
  public String sharesParam;
  public boolean totalWithdrawal;
  public OperationList treatedOperations;
  public List<ServerReply> unblockCases;
  public String unblockTitle;
  public OperationList waitingOperations;
  public PercoPTransfer withdrawalData;
  public PaymentRequest withdrawalInfo;

  /**
   * Clears every field of the current instance back to null, false or 0.
   */
  public static void reset() {
    // With no instance there is nothing to clear, and reset does not create one.
    if (instance == null) {
      return;
    }
    for (Field field : AppState.class.getDeclaredFields()) {
      // Skipping statics keeps the instance field itself, so getInstance returns the same object
      // after a reset.
      if (Modifier.isStatic(field.getModifiers())) {
        continue;
      }
      try {
        Class<?> type = field.getType();
        // Every field declared here is boolean, int or a reference type, so these three branches
        // cover them all: loading becomes false, currentPosition 0 and fcpeOperations null.
        if (type == boolean.class) {
          field.setBoolean(instance, false);
        } else if (type == int.class) {
          field.setInt(instance, 0);
        } else if (!type.isPrimitive()) {
          // Lists are set to null rather than emptied, so code must null-check them after a reset,
          // while anyone still holding the old list keeps its contents.
          field.set(instance, null);
        }
      } catch (IllegalAccessException e) {
        // public fields are always accessible
      }
    }
  }
}
