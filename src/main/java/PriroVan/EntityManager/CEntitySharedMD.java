/*
 * Holds one entity's metadata as a plain serializable record: identity and naming, source table
 * and key settings, parent links, source provider details, cache timeouts, replication info and
 * cached column lists. It has no methods; every field is public, so other code reads and writes
 * them directly. The enum-typed fields start as fresh instances, while the string, array and
 * dictionary fields stay null until assigned.
 */
package PriroVan.EntityManager;

import PriroVan.Defs.EntityContentType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;

import java.io.Serializable;

import system.Collections.Specialized.HybridDictionary;
import system.Objectpeer;

public class CEntitySharedMD extends Objectpeer implements Serializable {
    public static final String AN_iNET = "prirovan.entitymanager";

    public int m_idEntity;
    public String m_sName;
    public String m_sDisplayName;
    public String m_sDescription;
    /**
     * Each enum-typed field is given a new instance here, so reading it before anything assigns it
     * yields a default value rather than null.
     */
    public EntityType m_eType = new EntityType();
    public String m_sSource;
    public EntitySourceType m_eSourceType = new EntitySourceType();
    public String m_sSurrogateKey;
    public EntityKeyType m_eKeyType = new EntityKeyType();
    public int m_idParentEntity;
    public int m_idParentEntityAttribute;
    public String m_sParentEntityAttribute;
    public String m_sDisplayAttrib;
    public boolean m_bAdministrable;
    public boolean m_bLogged;
    public EntityContentType m_eContentType = new EntityContentType();
    public boolean m_bClosedInstancesTable;
    //****************************************
    // Source provider metadata.
    //****************************************
    public String m_sSystemName;
    /**
     * None of the provider fields has an initializer, so each is null until it is assigned.
     */
    public String m_sProviderName;
    public String m_sAssemblyProviderName;
    public String m_sClassProviderName;
    public HybridDictionary m_htProviderMetadata;
    public String m_sAssemblyEntityName;
    public String m_sClassEntityName;
    public String m_sFullClassEntityName;
    public long m_lInstanceCacheTimeOut;
    public long m_lGlobalCacheTimeOut;
    public String m_sExternalSource;
    //****************************************
    // Replication info.
    //****************************************
    public boolean m_bReplicated;
    /**
     * The int and boolean fields default to 0 and false until set.
     */
    public int m_idSrcReplication;
    //****************************************
    // Entity metadata.
    //****************************************
    public HybridDictionary m_htEntityMetadata;
    // Cached fields metadata
    public String[] m_arrsKeyAttribColumns;
// Cached biz key fields metadata
    public String[] m_arrsBizKeyAttribColumns;
// Cached key fields metadata.
    public String[] m_arrsKeyAttribExternalSources;
    public String[] m_arrsAttribExternalSources;
// Cached fields metadata.
    public String[] m_arrsExcludedAttribSources;
// Cached column list metadata
    public String m_sColList;
    public String m_sEntityKeySource;
}
