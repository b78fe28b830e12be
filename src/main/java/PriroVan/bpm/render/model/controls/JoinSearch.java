/*
 * Search-field control holding a target entity id, size limits, retype, search-only and
 * allow-update flags, and a byte type id. getJoinSearchType maps the type id through
 * JoinSearchType's converter.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.JoinSearchType;

/**
 * Control de tipo JoinSearch.
 * ver <code>JoinSearchDialog</code> para la implementación de una asociación ManyToOne
 * 
 */
public class JoinSearch extends Control {
	private boolean retype;
	private boolean searchOnly;
	/**
	 * Only flag here that starts true; the others start false and the ints start at 0.
	 */
	private boolean allowUpdate = true;
	private int size;
	private int maxLength;
	private int idEntity;
	private byte joinSearchTypeId;	

	public boolean getRetype() {
		return this.retype;
	}

	public void setRetype(boolean retype) {
		this.retype = retype;
	}

	public boolean getSearchOnly() {
		return this.searchOnly;
	}

	public void setSearchOnly(boolean searchOnly) {
		this.searchOnly = searchOnly;
	}

	public boolean getAllowUpdate() {
		return this.allowUpdate;
	}

	public void setAllowUpdate(boolean allowUpdate) {
		this.allowUpdate = allowUpdate;
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getMaxLength() {
		return this.maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getIdEntity() {
		return this.idEntity;
	}

	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	public byte getJoinSearchTypeId() {
		return this.joinSearchTypeId;
	}	

	/**
	 * JOINSEARCHTEXT is only the receiver for the instance method convert; the result depends on
	 * the stored byte, and for an unmapped byte on what that converter returns.
	 */
	public JoinSearchType getJoinSearchType(){
		return JoinSearchType.JOINSEARCHTEXT.convert(this.getJoinSearchTypeId());
	}
	
	public void setJoinSearchTypeId(byte joinSearchTypeId) {
		this.joinSearchTypeId = joinSearchTypeId;
	}
}
