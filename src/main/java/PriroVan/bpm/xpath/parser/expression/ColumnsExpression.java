/*
 * Projects a list of entities, or a single entity, into a table with one row per entity and one
 * value per requested column. The constructor checks the input type and strips surrounding quotes
 * from string column names. eval evaluates each string column as an XPath against the row and
 * copies any non-string column as a constant into every row.
 */
package PriroVan.bpm.xpath.parser.expression;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.EntityPK;
import PriroVan.EntityManager.I18N.LocalizableBaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ColumnsExpression extends AbstractXPathExpression {

	private Object collection;
	private List<Object> columns;

	public ColumnsExpression(Object collection, List<Object> columns) {
		this.collection = collection;
		if (collection != null && !(collection instanceof List)
				&& !(collection instanceof BaseEntity)) {
			throw new RuntimeException("Invalid argument");
		}
		List<Object> cols = new ArrayList<Object>();
		for (Object colElement : columns) {
			if (colElement instanceof String){
				String colName = (String)colElement;
				// Only a name quoted at both ends with the same kind of quote is stripped, e.g.
				// 'name' becomes name; one-sided or mixed quotes stay as written.
				if(colName.startsWith("\"") && colName.endsWith("\"") ||
						colName.startsWith("'") && colName.endsWith("'")){
					cols.add(XPathUtil.removeQuotes(colName));
				} else {
					cols.add(colName);					
				}
			} else {
				cols.add(colElement);				
			}
		}
		this.columns = cols;
	}

	public List<Object> eval() {
		if (collection == null){
			return new ArrayList<Object>();
		}
		// A single entity is wrapped into a one-row list and stored back in the field, so later
		// calls see the list form.
		if (collection instanceof BaseEntity) {
			List<Object> col = new ArrayList<Object>();
			col.add(collection);
			this.collection = col;
		}
		if (collection instanceof List) {
			List<Object> col = (List<Object>) collection;
			List<Object> result = new ArrayList<Object>();
			for (Object row : col) {
				List<Object> rowValues = new ArrayList<Object>();
				// With columns ["'name'", 5] and two rows, the result is [[name of row 1, 5],
				// [name of row 2, 5]].
				for (Object colElement : columns) {
					Object valCell = null;
					if (colElement instanceof String) {
						String colName = (String) colElement;
						// Escaped quotes in the column name are turned back into plain quotes
						// before evaluation.
						colName = colName.replace("\\'", "\'");
						colName = colName.replace("\\\"", "\"");
						// For Id property is necessary to ask for pk when is a virtual entity and is a new entity
						if(colName.toLowerCase().equals("id")){
							// Rows must be entities here; a localizable row is checked through its
							// underlying entity.
							BaseEntity entity = (row instanceof LocalizableBaseEntity)?
									((LocalizableBaseEntity)row).getLocalizableEntity():
									(BaseEntity) row;
							if (entity.getId() == 0 && entity.getPk() != null && entity.isVirtual()){
								colName = "pk";
							}
						}
						valCell = XPathUtil.evaluateXPath(row, colName);
						// Entity-valued cells are reduced to their id, so such a cell holds a
						// plain value.
						if (valCell instanceof BaseEntity) {
							valCell = ((BaseEntity) valCell).getId();
						} else if (valCell instanceof EntityPK) {
							Collection<String> names = BAPropertyUtils.getPropertyNames(valCell);
							for (String name : names){
								if (name != null && name.startsWith("id")){
									colName = name;
									break;
								}
							}
						}
					} else {
						valCell = colElement;
					}

					rowValues.add(valCell);
				}
				result.add(rowValues);
			}
			return result;
		}
		throw new RuntimeException("Invalid argument");

	}
}
