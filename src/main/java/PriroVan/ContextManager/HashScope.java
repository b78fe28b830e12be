/*
 * Keeps one shared instance over a ScopeManagerCache, and creating that instance starts a thread
 * running the cache. Lookups check the cache first. On a miss they load the scope through ScopeDA
 * and put the result in the cache.
 */
package PriroVan.ContextManager;

public final class HashScope {
    private ScopeManagerCache cache;
    private static HashScope instance = new HashScope();
 private HashScope() {
        cache = new ScopeManagerCache();
        Thread cleanerThread = new Thread(cache);
        cleanerThread.start();
        
    }
    public static HashScope getHashScope(){
		return instance;
    	
    }
    public CaseScope getCaseScope(int idCase) throws ScopeNotFoundException {
        CaseScope obj = (CaseScope) cache.getByIdCase(idCase);

        if(obj == null){
            try {
                obj = ScopeDAFactory.getScopeDA().recoverCaseScope(idCase);
                if(obj != null)
                	cache.put(obj.getId(), obj);
            } catch (ScopeDAException e) {
                // A ScopeDAException becomes ScopeNotFoundException; a null result from the DA is
                // returned without being cached.
                throw new ScopeNotFoundException("Scope idCase = " + idCase  , e);
            }
        }

        return obj;
    }
	public boolean hasCaseScope(int idCase) {
		// Checks only the cache; a case scope that exists only in storage reports false.
		return cache.containsIdCase(idCase);
	}
	public boolean containsScope(int idScope) {
		return cache.containsKey(idScope);
	}
	public GenericScope getScope(int id) throws ScopeDAException {
		GenericScope obj = (GenericScope) cache.get(id);
        if(obj == null){
                // Unlike getCaseScope, the loaded result is put without a null check, and DA
                // errors propagate unchanged.
                obj = (GenericScope) ScopeDAFactory.getScopeDA().recoverScope(id);
                cache.put(id, obj);
        }
		return obj;
	}
	
	public void putScope(GenericScope scope) {
		cache.put(scope.getId(), scope);
		
	}

	public void removeScope(GenericScope scope) {
		cache.remove(scope.getId());
	}
    public void cleanAll(){
    	cache.cleanUp();
    }
}
