package PriroVan.Organization.DA;

import PriroVan.Defs.CUtil;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;
import Vision.Util.String.CResources;

import system.Convert;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * User preferences resolved through the location tree: holiday schema, working time schema and
 * time zone each fall back to parent locations.
 */
public class CUserPreferenceDA extends Objectpeer implements IDisposable {

    public static final String AN_iNET = "prirovan.organization";

    public IDataProvider dataProvider = null;

    public boolean disposed = false;

    @Override
    public void Dispose_IDisposable() {
        Dispose();
    }

    public void Dispose() {
        if (disposed)
            return;

        if (dataProvider != null && !dataProvider.get_InTransaction_IDataProvider()) {
            dataProvider.Dispose_IDisposable();
            dataProvider = null;
        }

        disposed = true;
    }

    public CUserPreferenceDA() {
        dataProvider = CDataServiceFactory.getDatabaseFactory()
                .createDataProvider(
                        CConfiguration.get_ProviderType(),
                        CConfiguration.get_ConnString());
    }

	/**
     * Get id's holiday schema from user
     * @param iUserId int - User id (from master user)
     * @return int
     */
	public int getHolidaySchemaId(int iUserId) {
    	int iHolidaySchemaId;
		int iLocationId;
		system.Text.StringBuilder sSQL;
		Object o;
		ProviderException ex = null;
		
		try {
			iHolidaySchemaId = 0;
			iLocationId = 0;
			//Load user location
			sSQL = new system.Text.StringBuilder("SELECT WFUSER.idLocation ");
			sSQL.Append(" FROM WFUSER ");
			sSQL.AppendFormat(" WHERE WFUSER.idUser = {0} ", new Int32(iUserId));

			o = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			// A user with no location returns 0 without a lookup. A location with no schema up its
			// chain throws from getLocationWithHolidaySchema instead.
			if (!CUtil.isNull(o)) {
				iLocationId = Int32.Parse (Objectpeer.ToString(o));
				iHolidaySchemaId = getLocationWithHolidaySchema(iLocationId);
			}

		
			return iHolidaySchemaId;
		} catch (ProviderException pe) {
			ex = pe;
    		throw ex;
    	}
	}

    /**
     * Get id's working time schema from user
     * @param iUserId int - User id (from master user)
     * @return int
     */
    public int getWorkingTimeSchemaId(int iUserId) {		
    	int iWorkingTimeSchemaId;
		int iLocationId;
		system.Text.StringBuilder sSQL;
		Object o;
		ProviderException ex = null;
		
		try {
			iWorkingTimeSchemaId = 0;
			iLocationId = 0;
			//Load user location
			sSQL = new system.Text.StringBuilder("SELECT WFUSER.idLocation ");
			sSQL.Append(" FROM WFUSER ");
			sSQL.AppendFormat(" WHERE WFUSER.idUser = {0} ", new Int32(iUserId));

			o = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
			if (!CUtil.isNull(o)) {
				iLocationId = Int32.Parse (Objectpeer.ToString(o));
				// Unlike holidays, a missing working time schema anywhere in the chain yields 0
				// and does not throw.
				iWorkingTimeSchemaId = getLocationWithWorkingTimeSchema(iLocationId);
			}

			return iWorkingTimeSchemaId;
		} catch (ProviderException pe) {
			ex = pe;
    		throw ex;
    	}
    }

    /**
     * Get time zone. The param iTimeZoneId determines if the function
     * returns user time zone in user location or for a specific time zone.
     * @param iUserId int - User id (from master user)
     * @param iTimeZoneId int - Time zone id, or 0 to use the user's location
     * @return string
     */
	public String getTimeZone(int iUserId, int iTimeZoneId) {
    	String sTimeZone;
		int iLocationId;
		Object o;
		system.Text.StringBuilder sSQL;
		ProviderException ex = null;

		try {
			sTimeZone = "";
			iLocationId = 0;
			o = null;
			sSQL = null;
			// A nonzero id takes priority, and the user's location is never consulted. With 0, the
			// user's location chain decides, and "" is returned when the user has no location.
			if (iTimeZoneId != 0) {
				sSQL = new system.Text.StringBuilder("SELECT tzName ");
				sSQL.Append(" FROM BATIMEZONE ");
				sSQL.AppendFormat(" WHERE idBATimeZone = {0} ",
						new Int32(iTimeZoneId));
				sTimeZone = Objectpeer.ToString(dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString()));
			} else {
				// Otherwise the time zone of the user's location is searched
				// Select the user's location
				sSQL = new system.Text.StringBuilder("SELECT WFUSER.idLocation ");
				sSQL.Append(" FROM WFUSER ");
				sSQL.AppendFormat(" WHERE WFUSER.idUser = {0} ", new Int32(iUserId));
				o = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				if (!CUtil.isNull(o)) {
					iLocationId = Int32.Parse (Objectpeer.ToString(o));
					sTimeZone = getLocationWithTimeZone(iLocationId);
				}
			}

			return sTimeZone;
		} catch (ProviderException pe) {
			ex = pe;
    		throw ex;
    	}
	}

    /** 
     * Load working time schema
     * @param iWorkingTimeSchema int
     * @return DataTable 
     */
	public DataTable getWorkingTimeSchema(int iWorkingTimeSchema) {
    	system.Text.StringBuilder sSQL;
		ProviderException ex = null;
		
		try {
			sSQL = new system.Text.StringBuilder("SELECT * ");
			sSQL.Append(" FROM WORKINGTIMESCHEMA ");
			sSQL.AppendFormat(" WHERE idWorkingTimeSchema = {0} ", new Int32(iWorkingTimeSchema));

			return dataProvider.RunQuery_IDataProvider(sSQL.ToString(),"WORKINGTIMESCHEMA").get_Tables().get_Item("WORKINGTIMESCHEMA");
		} catch (ProviderException pe) {
			ex = pe;
    		throw ex;
    	}
	}

    /** 
     * Get location with a holiday schema
     * @param iLocationId int - Location id
     * @return int
     */
	public int getLocationWithHolidaySchema(int iLocationId) {
        Object oHolidaySchemaId;
        Object oParentLocationId;
        system.Text.StringBuilder sSQL;
    	ProviderException ex = null;

    	try {
    		int result = 0;
        	oHolidaySchemaId = null;
			oParentLocationId = null;
			//Check for location with holiday schema
			sSQL = new system.Text.StringBuilder("SELECT idHolidaySchema ");
			sSQL.Append(" FROM HOLIDAYSCHEMALOCATION ");
			sSQL.AppendFormat(" WHERE idLocation = {0} ", new Int32(iLocationId));
			// Holidays come from HOLIDAYSCHEMALOCATION, while the parent link comes from LOCATION.
			oHolidaySchemaId = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());

			if (CUtil.isNull(oHolidaySchemaId)) {
				//If it doesn't exist, find with a parent location recursively
				sSQL = new system.Text.StringBuilder("SELECT idParentLocation ");
				sSQL.Append(" FROM LOCATION ");
				sSQL.AppendFormat(" WHERE idLocation = {0} ", new Int32(iLocationId));
				// Recursion ends only at a location whose schema row exists or whose parent is
				// null. A cycle in idParentLocation recurses until the stack overflows.
				oParentLocationId = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());

				if (CUtil.isNull(oParentLocationId)) {
					// Reaching the root with no schema is an error here, unlike the working time
					// and time zone lookups, which return 0 or "".
					throw new ProviderException(
							string.Concat(CResources.GetResourceString(
									"CUserPrefDA_NotParentLocation",
									"Parent location with holiday schema not found for location "),
									new Int32(iLocationId)));
				} else {
					// Walks up one level. For example, location 7 with no schema and parent 3
					// returns whatever location 3 resolves to.
					result = getLocationWithHolidaySchema(Int32.Parse (Objectpeer.ToString(oParentLocationId)));
				}

			} else {
				result = Int32.Parse (Objectpeer.ToString(oHolidaySchemaId));
			}

		
			return result;
		} catch (ProviderException pe) {
			ex = pe;
    		throw ex;
    	}
	}

    /** 
     * Get location with a working time schema
     * @param iLocationId int - Location id
     * @return int
     */
	public int getLocationWithWorkingTimeSchema(int iLocationId) {			
		Object oWorkingTimeSchemaId;
		Object oParentLocationId;
		system.Text.StringBuilder sSQL;
		ProviderException ex = null;

		try {
			int result = 0;
            
			oWorkingTimeSchemaId = null;
			oParentLocationId = null;
			//Check for location with working time schema
			sSQL = new system.Text.StringBuilder("SELECT idWorkingTimeSchema ");
			sSQL.Append(" FROM LOCATION ");
			sSQL.AppendFormat(" WHERE idLocation = {0} ", new Int32(iLocationId));
			// The working time schema is read straight from LOCATION, so a null column and a
			// missing row both fall through to the parent.
			oWorkingTimeSchemaId = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());

			if (!CUtil.isNull(oWorkingTimeSchemaId)) {
				result = Int32.Parse (Objectpeer.ToString(oWorkingTimeSchemaId));
			} else {
				//If it doesn't exist, find with a parent location
				sSQL = new system.Text.StringBuilder("SELECT idParentLocation ");
				sSQL.Append(" FROM LOCATION ");
				sSQL.AppendFormat(" WHERE idLocation = {0} ", new Int32(iLocationId));
				oParentLocationId = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				if (!CUtil.isNull(oParentLocationId)) 
					result = getLocationWithWorkingTimeSchema(Int32.Parse (Objectpeer.ToString(oParentLocationId)));
				else
					result = 0;

			}

		
			return result;
		} catch (ProviderException pe) {
			ex = pe;
    		throw ex;
    	}
	}

    /** 
     * Get location with a timezone
     * @param iLocationId int - Location id
     * @return string
     */
	public String getLocationWithTimeZone(int iLocationId) {		    		
		Object oTimeZoneId ;
		Object oParentLocationId ;
		Object oTimeZoneName ;
		system.Text.StringBuilder sSQL;
		ProviderException ex = null;
		
		try {
			String result = "";
            
			oTimeZoneId = null;
			oParentLocationId = null;
			oTimeZoneName = null;
			//Check for location with a timezone
			sSQL = new system.Text.StringBuilder("SELECT idTimeZone ");
			sSQL.Append(" FROM LOCATION ");
			sSQL.AppendFormat(" WHERE idLocation = {0} ", new Int32(iLocationId));
			oTimeZoneId = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());

			if (!CUtil.isNull(oTimeZoneId)) {

				sSQL = new system.Text.StringBuilder("SELECT tzName ");
				sSQL.Append(" FROM BATIMEZONE ");
				// The stored id is converted to text and back to an Int32 before it is formatted
				// into the query.
				sSQL.AppendFormat(" WHERE idBATimeZone = {0} ", new Int32(Convert.ToInt32(Objectpeer.ToString(oTimeZoneId))));
				oTimeZoneName = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				// A time zone id with no BATIMEZONE row gives whatever ToString produces for the
				// scalar result, not a parent fallback.
				result = Objectpeer.ToString(oTimeZoneName);

			} else {
				//If it doesn't exist, find with a parent location
				sSQL = new system.Text.StringBuilder("SELECT idParentLocation ");
				sSQL.Append(" FROM LOCATION ");
				sSQL.AppendFormat(" WHERE idLocation = {0} ", new Int32(iLocationId));
				oParentLocationId = dataProvider.RunQueryScalar_IDataProvider(sSQL.ToString());
				if (!CUtil.isNull(oParentLocationId)) 
					result = getLocationWithTimeZone(Convert.ToInt32(Objectpeer.ToString(oParentLocationId)));
				else
					result = "";

			}

		
			return result;
		} catch (ProviderException pe) {
			ex = pe;
    		throw ex;
    	}
	}

}
