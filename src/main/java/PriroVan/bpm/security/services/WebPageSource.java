/*
 * Builds a fixed catalog of WebPage metadata that pairs each EAuthorizationPages value with a UUID
 * written into the code. The GUID services that read a table look identifiers up in the database,
 * but these identifiers exist only in this source. The catalog is filled by the init override,
 * which passes each entry to the add method inherited from InternalSourceBase. Storage, duplicate
 * handling and lookup therefore follow the base class's rules, not this file.
 */
package PriroVan.bpm.security.services;

import PriroVan.Defs.EAuthorizationPages;
import PriroVan.bpm.catalog.objects.security.WebPage;
import PriroVan.bpm.metadata.services.InternalSourceBase;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.UUID;

/**
 * Each WebPage couples one UUID with one page value. The UUID is the page's identity, so editing a
 * literal changes the UUID reported for that page everywhere the catalog is read.
 */
public class WebPageSource extends InternalSourceBase<WebPage> {

    /**
     * Does no setup of its own. Every entry comes from init, so the catalog holds nothing from
     * this class until init has run.
     */
    public WebPageSource() {
    }

    /**
     * Adds the entries one after another in a fixed order. Most lines carry a short label naming
     * the page. CustomFolders and CurrentUserAdministration are each added twice with different
     * UUIDs, so which one a lookup by page returns depends on how add treats a repeated page. The
     * DocumentTemplates literal is written in upper case. UUID.fromString reads hex digits in
     * either case, so it gives the same value as the lower-case form. The None entry takes its
     * UUID from UtilMapper.getEmptyUUID rather than from a literal, so pages that need no
     * authorization share that value.
     */
    @Override
    public void init() {
        //my cases
        add(new WebPage(UUID.fromString("c800bcf7-db34-4711-bfce-57ab795a18e3"),
                                    EAuthorizationPages.ProcessAnalyzer));
        //cockpit
        add(new WebPage(UUID.fromString("ec8306a8-3b01-4345-98be-b2e8391f055b"),
                                    EAuthorizationPages.CockPit));
        //users administration
        add(new WebPage(UUID.fromString("1faf1309-74cb-488e-991d-cbd6ccac6144"),
                                    EAuthorizationPages.UserAdmin));
        //entity administration
        add(new WebPage(UUID.fromString("e0b604c2-f1ee-4161-886b-80249c567089"),
                                    EAuthorizationPages.EntityAdmin));
        //case administration
        add(new WebPage(UUID.fromString("f112619a-b391-46a6-8db7-6060afe96ef7"),
                                    EAuthorizationPages.CaseAdmin));
        //alarm administration
        add(new WebPage(UUID.fromString("4fda6386-66c8-457e-8bbd-c2117212b5c8"),
                                    EAuthorizationPages.AlarmAdmin));
        //encryption administration
        add(new WebPage(UUID.fromString("829e1bca-74d7-4199-8478-ec453df7912c"),
                                    EAuthorizationPages.EncryptionAdmin));
        //history
        add(new WebPage(UUID.fromString("2729b022-2a53-4e76-83d6-6446120c9f83"),
                                    EAuthorizationPages.StateLog));
        //printable version
        add(new WebPage(UUID.fromString("05ab93c9-94f8-4a93-a4ed-4480d106f4e6"),
                                    EAuthorizationPages.PrintableVersion));
        //Supervisor view
        add(new WebPage(UUID.fromString("2e799e7c-abc7-4aa9-af75-a3c75df13f82"),
                                    EAuthorizationPages.SupervisorView));
        // UUID.fromString throws IllegalArgumentException for a malformed literal. That stops init
        // at the bad entry, while every entry added before it stays in the catalog. Check the
        // format of any new or edited literal here and in the lines below.
        add(new WebPage(UUID.fromString("7ff9551b-69ef-4fb9-a13e-f0bf894951b7"),
                                    EAuthorizationPages.UserPendingRequests));
        //Authentication log query
        add(new WebPage(UUID.fromString("37657238-4f16-4394-b871-1e10b9d80463"),
                                    EAuthorizationPages.AuthenticationLogQuery));
        //Cases Monitor
        add(new WebPage(UUID.fromString("27742780-b491-4e3e-b546-01e73e355878"),
                                    EAuthorizationPages.CasesMonitor));
        //asynchronous workItems with retries
        add(new WebPage(UUID.fromString("580ac374-d36a-4342-9330-1559f79491df"),
                                    EAuthorizationPages.AsynchronousWorkitemRetries));
        //graphic analysis
        add(new WebPage(UUID.fromString("949b6e16-99e7-49b1-ba1f-61abc683ff47"),
                                    EAuthorizationPages.GraphicAnalysis));
        //smartFolders administration
        add(new WebPage(UUID.fromString("e7561676-e57e-4e37-9c1c-dc83b1d7fd14"),
                                    EAuthorizationPages.SmartFolders));
        //customFolders administration
        add(new WebPage(UUID.fromString("4d8ac7cb-b0dd-4f9a-b4c6-043d0495705f"),
                                    EAuthorizationPages.CustomFolders));
        //business policies administration
        add(new WebPage(UUID.fromString("48d45af9-4ce5-4501-9ba5-32fb818a2142"),
                                    EAuthorizationPages.BusinessPolicies));
        //diaOfficerAdministration administration
        add(new WebPage(UUID.fromString("9865ebec-6563-445c-b1c6-7578f70393cb"),
                                    EAuthorizationPages.CurrentUserAdministration));
        //prirovan queries
        add(new WebPage(UUID.fromString("f7ea844b-ae5d-454a-9da5-d44341df1429"),
                                    EAuthorizationPages.PrirovanQueries));
        //new case
        add(new WebPage(UUID.fromString("bb793154-87fa-444e-b443-5cd9da82541b"),
                                    EAuthorizationPages.NewCase));
        //pending
        add(new WebPage(UUID.fromString("476b35d0-e954-4a4f-963c-5af063f2a674"),
                                    EAuthorizationPages.Pending));
        //closed
        add(new WebPage(UUID.fromString("35870c39-4eaf-44c9-95e0-3f9deea8cf20"),
                                    EAuthorizationPages.Closed));
        //search
        add(new WebPage(UUID.fromString("e2a1534b-9c92-405f-a8a8-061bc9073baa"),
                                    EAuthorizationPages.Search));
        //cases
        add(new WebPage(UUID.fromString("a5acba78-53c4-4eaa-b21e-a67201fce872"),
                                    EAuthorizationPages.Cases));
        //users activity
        add(new WebPage(UUID.fromString("328b6e63-c479-4473-a330-19fa5942c024"),
                                    EAuthorizationPages.UsersActivity));
        //profiles and roles
        add(new WebPage(UUID.fromString("831c885c-2118-4682-9564-cedf6d964fad"),
                                    EAuthorizationPages.Profiles));
        //default case assignation
        add(new WebPage(UUID.fromString("79325410-5040-460c-aa33-5925a0adafa5"),
                                    EAuthorizationPages.UserDefaultAssignation));
        //default licenses
        add(new WebPage(UUID.fromString("d7293a4f-f374-4c52-9110-105961d63058"),
                                    EAuthorizationPages.Licenses));
        //analysis reports
        add(new WebPage(UUID.fromString("dfb1c6f5-bb80-4bd5-897d-7f1bd16e3522"),
                                    EAuthorizationPages.AnalysisReports));
        //BAM process
        add(new WebPage(UUID.fromString("28c8efeb-0005-444e-b0d8-d673d20e7dc9"),
                                    EAuthorizationPages.BAMProcess));
        //BAM task
        add(new WebPage(UUID.fromString("d975674e-bb00-44ea-a3c5-daa3a8228f0c"),
                                    EAuthorizationPages.BAMTask));
        //analytics Process
        add(new WebPage(UUID.fromString("69ad7a60-5388-454e-aa17-f16b26400ced"),
                                    EAuthorizationPages.AnalyticsProcess));
        //Analytics Task
        add(new WebPage(UUID.fromString("3ab6cd03-f570-4da0-9432-4614470b0d7c"),
                                    EAuthorizationPages.AnalyticsTask));
        //location resources
        add(new WebPage(UUID.fromString("b9ef9ee4-f879-4f69-9fd4-3bfcb998fb6b"),
                                    EAuthorizationPages.LocationResources));
        //Analysis Queries
        add(new WebPage(UUID.fromString("ccf02a83-ea02-4dc4-aa38-2d5274c24660"),
                                    EAuthorizationPages.AnalysisQueries));
        //Analytics sensor
        add(new WebPage(UUID.fromString("b8c7e1ce-814f-4701-b5b8-a50b56f36602"),
                                    EAuthorizationPages.AnalyticsSensor));
        //dimension administration
        add(new WebPage(UUID.fromString("9c030dc6-a354-4c9f-97cc-717884044dd2"),
                                    EAuthorizationPages.GRDimensionAdmin));
        //process administrator
        add(new WebPage(UUID.fromString("915225e8-ab24-4fbc-b701-0770428a3973"),
                                    EAuthorizationPages.ProcessAdmin));
        //custom folders
        add(new WebPage(UUID.fromString("1f05bf3d-cc1c-447a-bdff-c710ff58a036"),
                                    EAuthorizationPages.CustomFolders));
        //diaOfficerAdministration
        add(new WebPage(UUID.fromString("4fc24399-74ae-44ff-b4e8-10a64bd19cb8"),
                                    EAuthorizationPages.CurrentUserAdministration));
        //diaBAMResouceMonitor
        add(new WebPage(UUID.fromString("9ab9eefe-1ee6-4f2a-9fac-555834bb5df2"),
                                    EAuthorizationPages.BAMResourceMonitor));
         // diaDocumentTemplates
        add(new WebPage(UUID.fromString("5DC3251E-F865-43FA-B10E-50069E37E119"),
                                    EAuthorizationPages.DocumentTemplates));
        //no auth
        add(new WebPage(UtilMapper.getEmptyUUID(),
                                    EAuthorizationPages.None));       
    }
}
