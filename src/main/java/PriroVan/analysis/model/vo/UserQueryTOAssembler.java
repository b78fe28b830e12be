/*
 * Converts between the UserQuery entity and UserQueryTO in both directions by copying each field.
 * getUserQueryTO can also turn the stored dimension filter JSON into DimensionTO objects, looking
 * each dimension up through facades obtained from AnalysisServiceLocator. getUserQuery copies back
 * only the filter text and never the resolved list. Dimensions that cannot be found are kept as
 * placeholders marked unavailable, so the list holds one entry per parsed slicer.
 */
package PriroVan.analysis.model.vo;

import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.entities.Dimension;
import PriroVan.analysis.entities.DimensionFacade;
import PriroVan.analysis.entities.UserDimension;
import PriroVan.analysis.entities.UserDimensionFacade;
import PriroVan.analysis.entities.UserQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserQueryTOAssembler {
        
    public UserQueryTOAssembler(){
    }

    /**
     * Shortcut that skips dimension resolution, leaving the transfer object's dimension list
     * empty.
     */
    public UserQueryTO getUserQueryTO(UserQuery userQuery)
    {
        return getUserQueryTO(userQuery, false);
    }

    public UserQueryTO getUserQueryTO(UserQuery userQuery, boolean loadDimensions)
    {
           UserQueryTO userQueryTO = new UserQueryTO();
           userQueryTO.setIdQuery(userQuery.getIdQuery());
           userQueryTO.setIdUser(userQuery.getIdUser());
           userQueryTO.setQryName(userQuery.getQryName()); 
           userQueryTO.setQryDescription(userQuery.getQryDescription());

           userQueryTO.setIdReportSet(userQuery.getIdReportSet());
           userQueryTO.setIdWorkflow(userQuery.getIdWorkflow());

           userQueryTO.setIdWfclass(userQuery.getIdWfclass());
           userQueryTO.setIdFromOffsetType(userQuery.getIdFromOffsetType());
           userQueryTO.setFromOffsetLength(userQuery.getFromOffsetLength());

           userQueryTO.setIdToOffsetType(userQuery.getIdToOffsetType());
           userQueryTO.setToOffsetLength(userQuery.getToOffsetLength());

           userQueryTO.setIdStopwatch(userQuery.getIdStopwatch());
           userQueryTO.setIdCounter(userQuery.getIdCounter());
           userQueryTO.setIdTask((userQuery.getIdTask()));

           // The raw filter string is copied even when loadDimensions is false, so the text is
           // present whether or not it gets resolved.
           String filters = userQuery.getDimensionFilters();            
           userQueryTO.setDimensionFilters(filters);            
           
           // A new empty list is set when dimensions are not requested, so the returned object
           // never carries a null dimension list.
           List<DimensionTO> dimensionList=new ArrayList<DimensionTO>();
           if(loadDimensions)
           {
        	   dimensionList=buildDimensionList(filters);
           }
           userQueryTO.setDimensionList(dimensionList);

           return userQueryTO;
       }
    
    /**
     * Builds the dimension list from the user filters
     */
    private List<DimensionTO> buildDimensionList(String filters)
    {
        // Expects filters to be a JSON object whose "Slicers" array holds one entry per dimension;
        // the returned list follows that array's order.
        UserDimensionFacade udf=AnalysisServiceLocator.getInstance().getUserDimensionFacade();
        DimensionFacade df=AnalysisServiceLocator.getInstance().getDimensionFacade();
        
        List<DimensionTO> dimensionList=new ArrayList<DimensionTO>();
        
        DimensionTOAssembler assembler=new DimensionTOAssembler();
        
        int idDimension;
        boolean isAdministrable;

        DimensionTO dimTO;
        Dimension dimension;
        UserDimension userDimension;

      try {
            // A missing "Slicers" key or malformed text throws JSONException, which the empty
            // catch below absorbs, so the method returns an empty list; a failure partway through
            // the loop keeps the entries already added and drops the rest.
            JSONArray userFiltersJSON = new JSONObject(filters).getJSONArray("Slicers");
            for(int i = 0; i < userFiltersJSON.length(); i++) {
                JSONObject filter = userFiltersJSON.getJSONObject(i);

                // formato plano o con objeto "dimension" anidado
                if (filter.optInt("DimensionId", -1)!=-1)
                {
                    // The flat form is chosen when DimensionId is present and not -1, since optInt
                    // returns -1 for an absent key; IsAdministrable defaults to false there.
                    // Example: {"DimensionId":7} gives id 7, not administrable, so it is looked up
                    // with DimensionFacade.
                    idDimension=filter.getInt("DimensionId");
                    isAdministrable =filter.has("IsAdministrable")? filter.getBoolean("IsAdministrable"):false;
                }
                else
                {
                    // Otherwise the nested form is required: a "dimension" object holding both
                    // "id" and "isAdministrable", and a missing key throws JSONException, which
                    // ends the loop.
                    idDimension=filter.getJSONObject("dimension").getInt("id");
                    isAdministrable = filter.getJSONObject("dimension").getBoolean("isAdministrable");
                }

                // The flag picks the source: administrable ids are resolved through
                // UserDimensionFacade, the others through DimensionFacade.
                if (isAdministrable)
                {
                    userDimension = udf.find(idDimension);
                    if (userDimension == null)
                    {
                        //dimension no encontrada: se marca como no disponible
                        dimTO=new DimensionTO();
                        // A not-found id still yields an entry carrying available false plus the
                        // requested id and flag, so callers can tell a missing dimension apart
                        // from one that was never in the filter.
                        dimTO.setAvailable(false);
                        dimTO.setId(idDimension);
                        dimTO.setAdministrable(isAdministrable);
                    }
                    else
                    {
                        dimTO = assembler.getUserDimensionTO(userDimension,false,true);
                    }                    
                }
                else
                {
                    dimension= df.find(idDimension);

                    if (dimension == null)
                    {
                        //dimension no encontrada: se marca como no disponible
                        dimTO = new DimensionTO();
                        dimTO.setAvailable(false);
                        dimTO.setId(idDimension);
                        dimTO.setAdministrable(isAdministrable);
                    }
                    else
                    {
                        dimTO = assembler.getDimensionTO(dimension,false,true);
                    }                    
                }                
                // Every slicer that parses adds exactly one entry, either the resolved dimension
                // or the placeholder.
                dimensionList.add(dimTO);
            }
        }
        catch (JSONException e) {

        }  
        
        return dimensionList;
    }
    
    /**
     * Copies fields back into a new entity. dimensionList is not transferred, so the filter text
     * is the only dimension data the entity receives.
     */
    public UserQuery getUserQuery(UserQueryTO userQueryTO)
    {
    	UserQuery userQuery= new UserQuery();
           userQuery.setIdQuery(userQueryTO.getIdQuery());
           userQuery.setIdUser(userQueryTO.getIdUser());
           userQuery.setQryName(userQueryTO.getQryName()); 
           userQuery.setQryDescription(userQueryTO.getQryDescription());
           userQuery.setIdReportSet(userQueryTO.getIdReportSet());
           userQuery.setIdWorkflow(userQueryTO.getIdWorkflow());
           userQuery.setIdWfclass(userQueryTO.getIdWfclass());
           userQuery.setIdFromOffsetType(userQueryTO.getIdFromOffsetType());
           userQuery.setFromOffsetLength(userQueryTO.getFromOffsetLength());
           userQuery.setIdToOffsetType(userQueryTO.getIdToOffsetType());
           userQuery.setToOffsetLength(userQueryTO.getToOffsetLength());
           
           userQuery.setDimensionFilters(userQueryTO.getDimensionFilters());
           
           userQuery.setIdStopwatch(userQueryTO.getIdStopwatch());
           userQuery.setIdCounter(userQueryTO.getIdCounter());
           
           userQuery.setIdTask(userQueryTO.getIdTask());
    
           return userQuery;
    }
}
