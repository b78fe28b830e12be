/*
 * Node of a query tree built in one step by the nine-argument constructor: each node has its own
 * id, its parent's id, a name, a numeric type, a list of child nodes and ids for a query form,
 * stored query and cube, plus a prefix string.
 */
package PriroVan.bpm.render.integration.vo;

import java.util.List;

public class QueryObject {

	private int _id;
	private int _idParent;
	private String _name; 
	private int _type; 
	/**
	 * Holds the caller's list itself, not a copy; it may be null, as nothing checks it.
	 */
	private List<QueryObject> _childsQuerys; 
	private int _idQueryForm;
	private int _idStoredQuery;
	private int _idCube;
	private String _prefix;
	
	public int getId() {
		return _id;
	}
	
	public void setId(int _id) {
		this._id = _id;
	}
	
	public int getIdParent() {
		return _idParent;
	}
	
	public void setIdParent(int _idParent) {
		this._idParent = _idParent;
	}
	
	public String getName() {
		return _name;
	}
	
	public void setName(String _name) {
		this._name = _name;
	}
	
	public int getType() {
		return _type;
	}
	
	public void setType(int _type) {
		this._type = _type;
	}
	
	public List<QueryObject> getChildsQuerys() {
		return _childsQuerys;
	}
	
	public void setChildsQuerys(List<QueryObject> _childsQuerys) {
		this._childsQuerys = _childsQuerys;
	}
	
	public int getIdQueryForm() {
		return _idQueryForm;
	}
	
	public void setIdQueryForm(int _idQueryForm) {
		this._idQueryForm = _idQueryForm;
	}
	
	public int getIdStoredQuery() {
		return _idStoredQuery;
	}
	
	public void setIdStoredQuery(int _idStoredQuery) {
		this._idStoredQuery = _idStoredQuery;
	}
	
	public int getIdCube() {
		return _idCube;
	}
	
	public void setIdCube(int _idCube) {
		this._idCube = _idCube;
	}
	
	public String getPrefix() {
		return _prefix;
	}
	
	public void setPrefix(String _prefix) {
		this._prefix = _prefix;
	}
	
	/**
	 * The sole constructor, so every field must be supplied at creation; it assigns them through
	 * the public setters rather than directly.
	 */
	public QueryObject(int id, int idParent, String name, int type, List<QueryObject> childsQuerys, int idQueryForm, int idStoredQuery, int idCube, String prefix)
	{
		setId(id);
		setIdParent(idParent);
		setName(name);
		setType(type);
		setChildsQuerys(childsQuerys);
		setIdQueryForm(idQueryForm);
		setIdStoredQuery(idStoredQuery);
		setIdCube(idCube);
		setPrefix(prefix);
	}
}
