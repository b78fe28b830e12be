/*
 * Many-to-many grid that adds a related entity id and a list of fact entities, and whose columns
 * are always made read-only when its state is refreshed.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.EntityManager.Entities.BaseEntity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Grilla JoinGrid Many to Many
 */
public class JoinGridMM extends JoinGrid {

	private int idRelatedEntity;
	private ArrayList<BaseEntity> factEntities = new ArrayList<BaseEntity>();

	public int getIdRelatedEntity() {
		return this.idRelatedEntity;
	}

	public void setIdRelatedEntity(int idRelatedEntity) {
		this.idRelatedEntity = idRelatedEntity;
	}

	public Collection<BaseEntity> getFactEntities() {
		return this.factEntities;
	}

	/**
	 * Copies into a new list, so later changes to the argument do not reach the grid; a null
	 * argument throws NullPointerException.
	 */
	public void setFactEntities(Collection<BaseEntity> factEntities) {
		this.factEntities = new ArrayList<BaseEntity>(factEntities);
	}

	/**
	 * Every Control column is made non-editable before the base pass, so columns that pass the
	 * visibility filter stay read-only.
	 */
	@Override
	public void refreshState() {
		// Set all columns readonly
		for(GridColumn column : getColumns()) {
			if(column.getControl() instanceof Control) {
				Control control = (Control) column.getControl();
				control.setEditable(false);
			}
		}
		super.refreshState();
	}
}
