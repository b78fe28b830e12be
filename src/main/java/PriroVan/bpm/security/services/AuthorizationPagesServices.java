/*
 * Serves a fixed catalogue of web pages used for authorization, each pairing a hard-coded UUID
 * with an EAuthorizationPages value. The page objects are instance fields built when the service
 * is constructed. getPages copies them into a HashMap keyed by page type on its first call and
 * returns that same map afterwards. getByWebPageDefinition and getAll both read through the map.
 * The catalog manager is passed to ServiceBase, but none of these lookups query it, so the page
 * list comes only from the fields below, never from stored data.
 */
package PriroVan.bpm.security.services;

import PriroVan.Defs.EAuthorizationPages;
import PriroVan.bpm.catalog.objects.security.WebPage;
import PriroVan.bpm.catalog.services.CatalogServiceManager;
import PriroVan.bpm.policies.mappers.UtilMapper;
import PriroVan.bpm.policies.services.ServiceBase;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Bound as a singleton by the injector module, so one map and one set of page objects serve every
 * caller of the injector.
 */
public class AuthorizationPagesServices extends ServiceBase<WebPage> implements IAuthorizationPagesServices {

    /**
     * Null until the first getPages call. After that it holds one entry per page type, and it is
     * never rebuilt for the life of this instance.
     */
    private HashMap<EAuthorizationPages, WebPage> pages;

    /**
     * Each page's id is parsed from a constant string rather than generated. A given page
     * therefore has the same UUID in every run and in every instance of this service.
     */
    private final WebPage processAnalyzer = new WebPage (UUID.fromString("c800bcf7-db34-4711-bfce-57ab795a18e3"),EAuthorizationPages.ProcessAnalyzer);
    private final WebPage cockPit = new WebPage (UUID.fromString("ec8306a8-3b01-4345-98be-b2e8391f055b"),EAuthorizationPages.CockPit);
    private final WebPage userAdmin = new WebPage (UUID.fromString("1faf1309-74cb-488e-991d-cbd6ccac6144"),EAuthorizationPages.UserAdmin);
    private final WebPage entityAdmin = new WebPage (UUID.fromString("e0b604c2-f1ee-4161-886b-80249c567089"),EAuthorizationPages.EntityAdmin);
    private final WebPage caseAdmin = new WebPage (UUID.fromString("f112619a-b391-46a6-8db7-6060afe96ef7"),EAuthorizationPages.CaseAdmin);
    private final WebPage alarmAdmin = new WebPage (UUID.fromString("4fda6386-66c8-457e-8bbd-c2117212b5c8"),EAuthorizationPages.AlarmAdmin);
    private final WebPage encryptionAdmin = new WebPage (UUID.fromString("829e1bca-74d7-4199-8478-ec453df7912c"),EAuthorizationPages.EncryptionAdmin);
    private final WebPage stateLog = new WebPage (UUID.fromString("2729b022-2a53-4e76-83d6-6446120c9f83"),EAuthorizationPages.StateLog);
    private final WebPage printableVersion = new WebPage (UUID.fromString("05ab93c9-94f8-4a93-a4ed-4480d106f4e6"),EAuthorizationPages.PrintableVersion);
    private final WebPage supervisorView = new WebPage (UUID.fromString("2e799e7c-abc7-4aa9-af75-a3c75df13f82"),EAuthorizationPages.SupervisorView);
    private final WebPage userPendingRequests = new WebPage (UUID.fromString("7ff9551b-69ef-4fb9-a13e-f0bf894951b7"),EAuthorizationPages.UserPendingRequests);
    private final WebPage authenticationLogQuery = new WebPage (UUID.fromString("37657238-4f16-4394-b871-1e10b9d80463"),EAuthorizationPages.AuthenticationLogQuery);
    private final WebPage casesMonitor = new WebPage (UUID.fromString("27742780-b491-4e3e-b546-01e73e355878"),EAuthorizationPages.CasesMonitor);
    private final WebPage asynchronousWorkitemRetries = new WebPage (UUID.fromString("580ac374-d36a-4342-9330-1559f79491df"),EAuthorizationPages.AsynchronousWorkitemRetries);
    private final WebPage graphicAnalysis = new WebPage (UUID.fromString("949b6e16-99e7-49b1-ba1f-61abc683ff47"),EAuthorizationPages.GraphicAnalysis);
    private final WebPage smartFolders = new WebPage (UUID.fromString("e7561676-e57e-4e37-9c1c-dc83b1d7fd14"),EAuthorizationPages.SmartFolders);
    private final WebPage customFolders = new WebPage (UUID.fromString("4d8ac7cb-b0dd-4f9a-b4c6-043d0495705f"),EAuthorizationPages.CustomFolders);
    private final WebPage businessPolicies = new WebPage (UUID.fromString("48d45af9-4ce5-4501-9ba5-32fb818a2142"),EAuthorizationPages.BusinessPolicies);
    private final WebPage priroVanQueries = new WebPage (UUID.fromString("f7ea844b-ae5d-454a-9da5-d44341df1429"),EAuthorizationPages.PrirovanQueries);
    private final WebPage newCase = new WebPage (UUID.fromString("bb793154-87fa-444e-b443-5cd9da82541b"),EAuthorizationPages.NewCase);
    private final WebPage pending = new WebPage (UUID.fromString("476b35d0-e954-4a4f-963c-5af063f2a674"),EAuthorizationPages.Pending);
    private final WebPage closed = new WebPage (UUID.fromString("35870c39-4eaf-44c9-95e0-3f9deea8cf20"),EAuthorizationPages.Closed);
    private final WebPage search = new WebPage (UUID.fromString("e2a1534b-9c92-405f-a8a8-061bc9073baa"),EAuthorizationPages.Search);
    private final WebPage cases = new WebPage (UUID.fromString("a5acba78-53c4-4eaa-b21e-a67201fce872"),EAuthorizationPages.Cases);
    private final WebPage usersActivity = new WebPage (UUID.fromString("328b6e63-c479-4473-a330-19fa5942c024"),EAuthorizationPages.UsersActivity);
    private final WebPage profiles = new WebPage (UUID.fromString("831c885c-2118-4682-9564-cedf6d964fad"),EAuthorizationPages.Profiles);
    private final WebPage userDefaultAssignation = new WebPage (UUID.fromString("79325410-5040-460c-aa33-5925a0adafa5"),EAuthorizationPages.UserDefaultAssignation);
    private final WebPage licenses = new WebPage (UUID.fromString("d7293a4f-f374-4c52-9110-105961d63058"),EAuthorizationPages.Licenses);
    private final WebPage analysisReports = new WebPage (UUID.fromString("dfb1c6f5-bb80-4bd5-897d-7f1bd16e3522"),EAuthorizationPages.AnalysisReports);
    private final WebPage bamProcess = new WebPage (UUID.fromString("28c8efeb-0005-444e-b0d8-d673d20e7dc9"),EAuthorizationPages.BAMProcess);
    private final WebPage bamTask = new WebPage (UUID.fromString("d975674e-bb00-44ea-a3c5-daa3a8228f0c"),EAuthorizationPages.BAMTask);
    private final WebPage analyticsProcess = new WebPage (UUID.fromString("69ad7a60-5388-454e-aa17-f16b26400ced"),EAuthorizationPages.AnalyticsProcess);
    private final WebPage analyticsTask = new WebPage (UUID.fromString("3ab6cd03-f570-4da0-9432-4614470b0d7c"),EAuthorizationPages.AnalyticsTask);
    private final WebPage locationResources = new WebPage (UUID.fromString("b9ef9ee4-f879-4f69-9fd4-3bfcb998fb6b"),EAuthorizationPages.LocationResources);
    private final WebPage analysisQueries = new WebPage (UUID.fromString("ccf02a83-ea02-4dc4-aa38-2d5274c24660"),EAuthorizationPages.AnalysisQueries);
    /**
     * The map is keyed by the page type, so this page is found under AnalyticsSensor; the field's
     * own name plays no part in any lookup.
     */
    private final WebPage analyticsPhase = new WebPage (UUID.fromString("b8c7e1ce-814f-4701-b5b8-a50b56f36602"),EAuthorizationPages.AnalyticsSensor);
    private final WebPage grDimensionAdmin = new WebPage (UUID.fromString("9c030dc6-a354-4c9f-97cc-717884044dd2"),EAuthorizationPages.GRDimensionAdmin);
    private final WebPage processAdmin = new WebPage (UUID.fromString("915225e8-ab24-4fbc-b701-0770428a3973"),EAuthorizationPages.ProcessAdmin);
    private final WebPage currentUserAdministration = new WebPage (UUID.fromString("4fc24399-74ae-44ff-b4e8-10a64bd19cb8"),EAuthorizationPages.CurrentUserAdministration);
    private final WebPage bamResourceMonitor = new WebPage (UUID.fromString("9ab9eefe-1ee6-4f2a-9fac-555834bb5df2"),EAuthorizationPages.BAMResourceMonitor);
    /**
     * UUID.fromString reads hex digits without regard to case, so this uppercase string yields the
     * same UUID as its lowercase spelling. toString prints it in lowercase.
     */
    private final WebPage documentTemplates = new WebPage (UUID.fromString("5DC3251E-F865-43FA-B10E-50069E37E119"),EAuthorizationPages.DocumentTemplates);
    /**
     * Takes its id from UtilMapper.getEmptyUUID instead of a fixed string. It is still put into
     * the map, so a lookup for None returns this page rather than null.
     */
    private final WebPage none = new WebPage (UtilMapper.getEmptyUUID(),EAuthorizationPages.None);

    /**
     * Guice supplies the catalog manager. It is handed to ServiceBase and also stored in the
     * catalogServiceManager field inherited from it.
     */
    @Inject
    public AuthorizationPagesServices(CatalogServiceManager catalogServiceManager) {
        super(catalogServiceManager);
        this.catalogServiceManager = catalogServiceManager;
    }

    /**
     * Returns the live map itself, not a copy. A caller that puts or removes entries changes what
     * later getPages, getByWebPageDefinition and getAll calls see.
     */
    @Override
    public HashMap<EAuthorizationPages, WebPage> getPages(){
        // The map is filled only on the first call; later calls skip this block and return the
        // same HashMap. The 42 fields are constructed with 42 different EAuthorizationPages
        // values. If two pages ever reported the same type, the later put would silently replace
        // the earlier one and the map would hold fewer entries.
        if(pages == null) {
            pages = new HashMap<EAuthorizationPages, WebPage>();
            pages.put(processAnalyzer.getWebPageType(), processAnalyzer);
            pages.put(cockPit.getWebPageType(), cockPit);
            pages.put(userAdmin.getWebPageType(), userAdmin);
            pages.put(entityAdmin.getWebPageType(), entityAdmin);
            pages.put(caseAdmin.getWebPageType(), caseAdmin);
            pages.put(alarmAdmin.getWebPageType(), alarmAdmin);
            pages.put(encryptionAdmin.getWebPageType(), encryptionAdmin);
            pages.put(stateLog.getWebPageType(), stateLog);
            pages.put(printableVersion.getWebPageType(), printableVersion);
            pages.put(supervisorView.getWebPageType(), supervisorView);
            pages.put(userPendingRequests.getWebPageType(), userPendingRequests);
            pages.put(authenticationLogQuery.getWebPageType(), authenticationLogQuery);
            pages.put(casesMonitor.getWebPageType(), casesMonitor);
            pages.put(asynchronousWorkitemRetries.getWebPageType(), asynchronousWorkitemRetries);
            pages.put(graphicAnalysis.getWebPageType(), graphicAnalysis);
            pages.put(smartFolders.getWebPageType(), smartFolders);
            pages.put(customFolders.getWebPageType(), customFolders);
            pages.put(businessPolicies.getWebPageType(), businessPolicies);
            pages.put(priroVanQueries.getWebPageType(), priroVanQueries);
            pages.put(newCase.getWebPageType(), newCase);
            pages.put(pending.getWebPageType(), pending);
            pages.put(closed.getWebPageType(), closed);
            pages.put(search.getWebPageType(), search);
            pages.put(cases.getWebPageType(), cases);
            pages.put(usersActivity.getWebPageType(), usersActivity);
            pages.put(profiles.getWebPageType(), profiles);
            pages.put(userDefaultAssignation.getWebPageType(), userDefaultAssignation);
            pages.put(licenses.getWebPageType(), licenses);
            pages.put(analysisReports.getWebPageType(), analysisReports);
            pages.put(bamProcess.getWebPageType(), bamProcess);
            pages.put(bamTask.getWebPageType(), bamTask);
            pages.put(analyticsProcess.getWebPageType(), analyticsProcess);
            pages.put(analyticsTask.getWebPageType(), analyticsTask);
            pages.put(locationResources.getWebPageType(), locationResources);
            pages.put(analysisQueries.getWebPageType(), analysisQueries);
            pages.put(analyticsPhase.getWebPageType(), analyticsPhase);
            pages.put(grDimensionAdmin.getWebPageType(), grDimensionAdmin);
            pages.put(processAdmin.getWebPageType(), processAdmin);
            pages.put(currentUserAdministration.getWebPageType(), currentUserAdministration);
            pages.put(bamResourceMonitor.getWebPageType(), bamResourceMonitor);
            pages.put(documentTemplates.getWebPageType(), documentTemplates);
            // None is put last like any other page, so it is also among the values getAll returns.
            pages.put(none.getWebPageType(), none);
        }
        return pages;
    }

    @Override
    public WebPage getByWebPageDefinition(EAuthorizationPages definition){
        // Goes through getPages, so it works even when called before anything else. HashMap.get
        // returns null for a definition that has no page here, and also for a null definition,
        // since the map has no null key.
        return getPages().get(definition);
    }

    @Override
    public List<WebPage> getAll(){
        // Called only to make sure the map is built; the next line reads the field directly and
        // would throw a NullPointerException on a first call without it.
        getPages();
        // Copies the values into a new list, so changing the list leaves the map alone, though the
        // WebPage objects inside are shared. The order follows HashMap iteration, not the order of
        // the fields.
        return new ArrayList<WebPage>(pages.values());
    }
}
