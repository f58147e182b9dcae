package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Class which stores the state of the app
 */
public final class AppState extends Model {

  /**
   * There is one public, mutable instance, created on first use. Screens pass loaded data to each
   * other through its fields.
   */
  public static AppState instance;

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
  public UserAlerts userAlerts;
  public AssetOverview assetOverview;
  public AlertFormState alertFormState;
  public OperationList operationList;
  public OperationList filteredOperationList;
  public Operation operation;
  public DisplayPermissions displayPermissions;
  public PercoPTransfer percoPTransfer;
  /**
   * Boolean fields start as null until assigned, unlike the primitive boolean fields, which start
   * as false.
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
}
