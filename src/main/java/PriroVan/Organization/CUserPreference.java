package PriroVan.Organization;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EWorkListProcessType;
import PriroVan.Organization.DA.CUserPreferenceDA;
import PriroVan.bpm.globalization.TimeZoneManager;

import system.Collections.hashtable;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/// <summary>
/// CUserPreference : Class that manages the preferences of a Prirovan user.
/// </summary>
public class CUserPreference extends Objectpeer implements IDisposable {
    public static final String AN_iNET = "prirovan.organization";

    public int iId;

    public boolean bNotifByEmail;
    public boolean bNotifByMessenger;
    public boolean bNotifByCell;

    public String sContactEmail;
    public String sContactMessenger;
    public String sContactCell;
    public EWorkListProcessType workListProcessType = new EWorkListProcessType();
    public int iHolidaySchemaId;
    public DateTime dtWFClassAccessCacheExpiry = new DateTime();
    public int iWorkingTimeSchemaId;
    public int iUserId;

    public boolean bDelegateEnabled;
    public int iIdDelegate;
    public int iIdRealDelegate;
    public hashtable htDelegators;

    public String sTimeZone;
    public int iTimeZoneId;

    public CUserPreference() {}

    @Override
    public void Dispose_IDisposable() {
        Dispose();
    }

    /// <summary>
    /// Get the ID of a user.
    /// </summary>
    public int get_Id() {
        return iId;
    }

    /// <summary>
    /// Get if the user wants to be notified by Email.
    /// </summary>
    public boolean get_NotifByEmail() {
        return bNotifByEmail;
    }

    /// <summary>
    /// Get if the user wants to be notified by Messenger.
    /// </summary>
    public boolean get_NotifByMessenger() {
        return bNotifByMessenger;
    }

    /// <summary>
    /// Get if the user wants to be notified by Mobile Phone.
    /// </summary>
    public boolean get_NotifByCell() {
        return bNotifByCell;
    }

    /// <summary>
    /// Get the Email where wants to be notified.
    /// </summary>
    public String get_ContactEmail() {
        return sContactEmail;
    }

    /// <summary>
    /// Get the Messenger account that wants to be found.
    /// </summary>
    public String get_ContactMessenger() {
        return sContactMessenger;
    }

    /// <summary>
    /// Get the telephone where wants to be notified.
    /// </summary>
    public String get_ContactCell() {
        return sContactCell;
    }

    /// <summary>
    /// Get the way that cases are processed.
    /// </summary>
    public EWorkListProcessType get_WorkListProcessType() {
        // Returns a member-wise copy, so changing the returned value does not change this
        // preference.
        EWorkListProcessType result = new EWorkListProcessType();
        result =
                (EWorkListProcessType) this.workListProcessType
                        .MemberwiseClone();
        return result;
    }

    /// <summary>
    /// Get the ID of the working time schedule belongs to.
    /// </summary>
    public int get_WorkingTimeSchemaId() {
        // Zero means "not loaded yet". The lookup falls back to the organization's schema. If that
        // also yields zero, the lookup runs again on every call.
        if (this.iWorkingTimeSchemaId == 0) {
            this.iWorkingTimeSchemaId = getWorkingTimeSchemaId(this.iUserId);
        }
        return this.iWorkingTimeSchemaId;
    }

    /// <summary>
    /// Get the ID of the holiday schedule belongs to.
    /// </summary>
    public int get_HolidaySchemaId() //If is not loaded in the constructor the value is loaded when the method is invoke.
    {
        // Same lazy-load rule as the working time schema. Zero triggers a lookup that falls back
        // to the user's organization.
        if (this.iHolidaySchemaId == 0) {
            this.iHolidaySchemaId = getHolidaySchemaId(this.iUserId);
        }
        return this.iHolidaySchemaId;
    }

    /// <summary>
    /// Get the time that the cache information related to the user access to the classes expires.
    /// </summary>
    public DateTime get_WFClassAccessCacheExpiry() {
        DateTime result = new DateTime();
        // Returns a member-wise copy of the expiry, so callers cannot move this instance's expiry.
        result =
                (DateTime)this.dtWFClassAccessCacheExpiry.MemberwiseClone();
        return result;
    }

    /// <summary>
    /// True if the delegation option is enabled.
    /// </summary>
    public boolean get_DelegateEnabled() {
        return this.bDelegateEnabled;
    }

    /// <summary>
    /// User ID that you want to delegate.
    /// </summary>
    public int get_IdDelegate() {
        return this.iIdDelegate;
    }

    /// <summary>
    /// User ID that in fact executes the delegate (not the other one) (current user)
    /// </summary>
    public int get_IdRealDelegate() {
        return this.iIdRealDelegate;
    }

    /// <summary>
    /// If the user is a delegate, this collection provides all the user who
    /// delegates in him.
    /// </summary>
    public hashtable get_Delegators() {
        return htDelegators;
    }

    /// <summary>
    /// Get the user time zone name.
    /// </summary>
    public String get_TimeZoneName() {
        // Only the extended constructor sets this to "". After the default constructor it stays
        // null and no lookup happens.
        if (string.op_Equality_Boolean(this.sTimeZone, "")) {
            this.sTimeZone = getTimeZone(this.iUserId);
        }
        return this.sTimeZone;
    }

    /// <summary>
    /// Extended constructor.
    /// </summary>
    public CUserPreference(int iId, boolean bNotifByEmail,
                           boolean bNotifByMessenger, boolean bNotifByCell, String sContactEmail,
                           String sContactMessenger, String sContactCell,
                           EWorkListProcessType workListProcessType,
                           DateTime dtWFClassAccessCacheExpiry, int iUserId,
                           int iWorkingTimeSchemaId, boolean bDelegateEnabled,
                           int iIdDelegate, int iIdRealDelegate,
                           hashtable htDelegators, int iTimeZoneId) {
        // These fields are not constructor arguments. Zero and "" make the first
        // get_HolidaySchemaId and get_TimeZoneName calls load them.
        iHolidaySchemaId = 0;
        sTimeZone = "";
        disposed = false;
        this.iId = iId;
        this.bNotifByEmail = bNotifByEmail;
        this.bNotifByMessenger = bNotifByMessenger;
        this.bNotifByCell = bNotifByCell;
        this.sContactEmail = sContactEmail;
        this.sContactMessenger = sContactMessenger;
        this.sContactCell = sContactCell;
        // Both values are stored as member-wise copies, so later changes to the caller's objects
        // do not reach this instance.
        this.workListProcessType =
                (EWorkListProcessType)workListProcessType
                        .MemberwiseClone();
        this.dtWFClassAccessCacheExpiry =
                (DateTime)dtWFClassAccessCacheExpiry.MemberwiseClone();
        this.iUserId = iUserId;
        this.iWorkingTimeSchemaId = iWorkingTimeSchemaId;

        this.bDelegateEnabled = bDelegateEnabled;
        this.iIdDelegate = iIdDelegate;
        this.iIdRealDelegate = iIdRealDelegate;
        // The delegators table is kept by reference, so the caller and this instance share it.
        this.htDelegators = htDelegators;
        this.iTimeZoneId = iTimeZoneId;
    }

    /// <summary>
    /// Get the working time schema defined by its ID.
    /// </summary>
    public static CWorkingTimeSchema getWorkingTimeSchema(int iWorkingTimeSchemaId) {
        CWorkingTimeSchema wTS = null;
        CUserPreferenceDA userPreferenceDA = null;
        DataTable dtWorkingTimeSchema = null;
        // Working time schemas are cached globally under region "WTS", keyed by the id as a
        // decimal string, for example 7 becomes "7".
        wTS =
                (CWorkingTimeSchema)CCacheManager.get_GlobalCache().
                        GetData_CGlobalCacheManager("WTS", Int32.ToString(iWorkingTimeSchemaId));
        if (wTS == null) {
            userPreferenceDA = new CUserPreferenceDA();
            dtWorkingTimeSchema = userPreferenceDA.getWorkingTimeSchema(iWorkingTimeSchemaId);
            userPreferenceDA.Dispose();
            // When no row matches, nothing is cached and null is returned. A later call for the
            // same id queries again.
            if (dtWorkingTimeSchema.get_Rows().get_Count() > 0) {
                wTS = new CWorkingTimeSchema(
                        Convert.ToInt32(dtWorkingTimeSchema.get_Rows().get_Item(0).get_Item(
                                        "idWorkingTimeSchema")),
                        CUtil.nullToStr(
                                dtWorkingTimeSchema.get_Rows().get_Item(0).get_Item("wtsName")));
                CCacheManager.get_GlobalCache().Add("WTS",
                        Int32.ToString(iWorkingTimeSchemaId), wTS);
            }
        }
        return wTS;
    }

    /// <summary>
    /// Get the ID of the holiday schedule that belongs to the user.
    /// </summary>
    public int getHolidaySchemaId(int iUserId) {
        int iHolidaySchemaId = 0;
        CUserPreferenceDA userPreferenceDA = null;
        iHolidaySchemaId = 0;
        userPreferenceDA = new CUserPreferenceDA();

        iHolidaySchemaId = userPreferenceDA.getHolidaySchemaId(iUserId);

        userPreferenceDA.Dispose();

        // Zero from the user's own settings means the user's organization decides the holiday
        // schema.
        if (iHolidaySchemaId == 0) {
            iHolidaySchemaId =
                    COrganizationManager.GetInstance()
                            .getUserOrganization(iUserId)
                            .get_HolidaySchemaId();
        }

        return iHolidaySchemaId;
    }

    /// <summary>
    /// Get the ID of the working time schedule that belongs to the user.
    /// </summary>
    public int getWorkingTimeSchemaId(int iUserId) {
        int iWorkingTimeSchemaId = 0;
        CUserPreferenceDA userPreferenceDA = null;
        iWorkingTimeSchemaId = 0;
        userPreferenceDA = new CUserPreferenceDA();

        iWorkingTimeSchemaId = userPreferenceDA.getWorkingTimeSchemaId(iUserId);

        userPreferenceDA.Dispose();

        // Zero from the user's own settings means the user's organization's working time schema
        // applies.
        if (iWorkingTimeSchemaId == 0) {
            iWorkingTimeSchemaId =
                    COrganizationManager.GetInstance()
                            .getUserOrganization(iUserId)
                            .get_WorkingTimeSchema()
                            .get_Id();
        }

        return iWorkingTimeSchemaId;
    }

    /// <summary>
    /// Get the user time zone name.
    /// </summary>
    public String getTimeZone(int iUserId) {
        String sTimeZone = "";
        CUserPreferenceDA userPreferenceDA = null;
        sTimeZone = "";
        userPreferenceDA = new CUserPreferenceDA();

        // Lookup order: user setting, then organization time zone, then the ServerTimeZone app
        // setting, then the server's own time zone.
        sTimeZone = userPreferenceDA.getTimeZone(iUserId, iTimeZoneId);

        userPreferenceDA.Dispose();

        if (string.op_Equality_Boolean(sTimeZone, "")) {
            sTimeZone =
                    COrganizationManager.GetInstance()
                            .getUserOrganization(iUserId)
                            .get_TimeZoneName();
            if (string.op_Equality_Boolean(sTimeZone, "")) //If don't find de timezone for the Organization, then try to get the timezone of the server.
            {
                // The ServerTimeZone setting is used only when it is present and non-empty.
                // Otherwise the running server's zone is used.
                if ((ConfigurationSettings.get_AppSettings().get_Item("ServerTimeZone") != null) && (string.op_Inequality_Boolean(
                        ConfigurationSettings.get_AppSettings().get_Item("ServerTimeZone"),
                        ""))) {
                    sTimeZone =
                            ConfigurationSettings.get_AppSettings().get_Item(
                                    "ServerTimeZone");
                } else {
                    sTimeZone = TimeZoneManager.getServerTimeZone().getID();
                }
            }
        }

        return sTimeZone;
    }

    /// <summary>
    /// Release resources.
    /// </summary>
    public void Dispose()
    {
        // Repeated calls do nothing after the first. The only effect is setting the flag.
        if (disposed) {
            return;
        }
        disposed = true;
    }

    public boolean disposed;
}
