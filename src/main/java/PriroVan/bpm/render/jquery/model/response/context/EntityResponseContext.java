package PriroVan.bpm.render.jquery.model.response.context;

import PriroVan.ContextManager.AdminScope;
import PriroVan.ContextManager.GenericScope;
import PriroVan.ContextManager.ScopeManager;

/**
 * Clase que contendra la informacion del contexto necesario para requests al
 * servicio de renderizado y trabajo de admin.
 * 
 */

public class EntityResponseContext extends ResponseContext {

	/**
	 * Surrogate key of the current entity 
	 */
	private int surrogateKeyValue;

	/**
	 * Id of the entity
	 */
	private int idEntity;

	/**
	 * Scope of the current entity
	 */
	private transient AdminScope scope;

	/**
	 * Id of the scope of the current entity
	 */
	private int idScope;
	
	public int getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}
	
	public int getIdScope() {
		return idScope;
	}

	public void setIdScope(int idScope) {
		this.idScope = idScope;
	}

	/**
	 * @return the scope, resolved lazily from idScope
	 */
	public AdminScope getScope() {
		// The scope is cached after its first lookup; an idScope of 0, or a scope that is not an
		// AdminScope, yields null and is tried again on each call.
		if (this.scope == null){
			if (this.idScope != 0){
				GenericScope genericScope = ScopeManager.getScopeManager().getScope(this.idScope);
				if (genericScope instanceof AdminScope){
					this.scope = (AdminScope) genericScope;
				}
			}
		}
		return scope;
	}

	/**
	 * @param scope the scope to set
	 */
	public void setScope(AdminScope scope) {
		this.scope = scope;
	}

	public int getSurrogateKeyValue() {
		return surrogateKeyValue;
	}

	public void setSurrogateKeyValue(int surrogateKeyValue) {
		this.surrogateKeyValue = surrogateKeyValue;
	}
}
