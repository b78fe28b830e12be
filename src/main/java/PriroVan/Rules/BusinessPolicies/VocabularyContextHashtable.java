/*
 * Indexes vocabulary contexts in two in-memory maps, one keyed by UUID and one by XPath string, so
 * a context can be found by either key. add fills both maps but keeps the first entry stored for a
 * key. setVocabularyContext overwrites only the XPath map. remove clears both keys of the given
 * context. The maps are plain HashMaps with no synchronization.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.HashMap;
import java.util.UUID;

public class VocabularyContextHashtable {
    private static final Logger log = LoggerFactory.getLogger(VocabularyContextHashtable.class);
    /**
     * Only contexts with a non-empty UUID enter this map, so it can hold fewer entries than
     * htByXPath.
     */
    private HashMap<UUID, VocabularyContext> htById = new HashMap<>();
    private HashMap<String, VocabularyContext> htByXPath = new HashMap<>();

    public VocabularyContext getVocabularyContext(UUID id) {
        log.logParameters("getVocabularyContext",id);
        VocabularyContext context = htById.get(id);
        log.logReturnValue("VocabularyContext", context);
        return context;
    }

    public VocabularyContext getVocabularyContext(String xpath) {
        log.logParameters("getVocabularyContext",xpath);
        VocabularyContext context = htByXPath.get(xpath);
        log.logReturnValue("getVocabularyContext", context);
        return context;
    }

    public void setVocabularyContext(String xPath, VocabularyContext vocabularyContext) {
        log.logParameters("setVocabularyContext",xPath, vocabularyContext);
        htByXPath.put(xPath, vocabularyContext);
    }

    public VocabularyContext getVocabularyContext(VocabularyContext vocabularyContext) {
        log.logParameters("getVocabularyContext", vocabularyContext);
        // A context carrying a UUID is looked up by UUID alone, with no fallback to its XPath if
        // that UUID was never added.
        if(!UtilMapper.isUUIDNullOrEmpty(vocabularyContext.getUuid())) {
            return getVocabularyContext(vocabularyContext.getUuid());
        }
        else {
            VocabularyContext context = getVocabularyContext(vocabularyContext.getxPath());
            log.logReturnValue("getVocabularyContext", context);
            return context;
        }
    }

    public void add(VocabularyContext vocabularyContext) {
        log.logParameters("add",vocabularyContext);
        // The first entry for a key wins: adding A (uuid U, xpath "/a") and then B (uuid V, xpath
        // "/a") leaves U→A and V→B, while "/a" still maps to A.
        if(!UtilMapper.isUUIDNullOrEmpty(vocabularyContext.getUuid()) && !contains(vocabularyContext.getUuid())) {
            htById.put(vocabularyContext.getUuid(), vocabularyContext);
        }
        if(!contains(vocabularyContext.getxPath())) {
            htByXPath.put(vocabularyContext.getxPath(), vocabularyContext);
        }
    }

    public void remove(VocabularyContext vocabularyContext) {
        log.logParameters("vocabularyContext", vocabularyContext);
        if(!UtilMapper.isUUIDNullOrEmpty(vocabularyContext.getUuid())) {
            htById.remove(vocabularyContext.getUuid());
        }
        // Removal is by key, so it drops whatever context is stored under this XPath even when
        // that is a different object from the one passed in.
        htByXPath.remove(vocabularyContext.getxPath());
    }

    public boolean contains(UUID id) {
        log.logParameters("Contains", id);
        boolean contains = htById.containsKey(id);
        log.logReturnValue("Contains", contains);
        return contains;
    }

    public boolean contains(String xPath) {
        log.logParameters("Contains", xPath);
        boolean contains = htByXPath.containsKey(xPath);
        return contains;
    }
}
