/*
 * Builds query-form metadata for a radio control, rendered as a queryform List. The base builder
 * drives the steps, and the overrides here swap in the List and lay internal fields out
 * horizontally. For internal fields they also describe a single text column and turn stored
 * default keys into process or task state values.
 */
package PriroVan.bpm.render.metadata.queryform;

import PriroVan.Defs.EProcessState;
import PriroVan.WFES.Query.ETaskState;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.FieldType;
import PriroVan.bpm.defs.InternalFieldType;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.model.controls.queryform.List;

import java.util.ArrayList;

public class RadioMDBuilder extends PriroVan.bpm.render.metadata.RadioMDBuilder {

	/**
	 * Read only for internal fields, in buildEntityProperties. It stays null with the default
	 * constructor, so internal fields need the constructor that takes an InternalFieldType.
	 */
	private InternalFieldType iFieldType = null;
	
	/**
	* Define default constructor
	*/
	public RadioMDBuilder()
	{
		
	}
	
	/**
	 * Constructor for an internal field type
	 */
	public RadioMDBuilder(InternalFieldType iFieldType) {
		this.iFieldType = iFieldType;
	}
	
	/**
	 * Create a radio control
	 */
	@Override
	protected void buildControl()
	{
		m_control = new List();
	}
	
	/**
	 * Set Horizontal property for internal fields
	 */
	@Override
	protected void buildRender()
	{
		super.buildRender();
		// The cast holds because buildControl here always creates a List.
		List radio = (List)m_control;
		
		// Only internal fields get the horizontal layout; other field types keep the base layout.
		if (FieldType.parseType(m_renderRow.getRdrType()).equals(FieldType.INTERNALFIELD)) {
			radio.setHorizontal(true);
		}
	}
	
	/**
	 * Set data type properties for internal fields
	 * used with queryforms
	 */
	@Override
	protected void buildEntityProperties()
	{
		FieldType type = FieldType.parseType(m_renderRow.getRdrType());
		if (type.equals(FieldType.INTERNALFIELD)) {
			List list = (List)m_control;
			
			//Set the datatype
			if (iFieldType.equals(InternalFieldType.PROCESSSTATE) || iFieldType.equals(InternalFieldType.TASKSTATE))
			{
				// Process and task states use text values. Any other type gets INT here, but then
				// reaches the default branch of the switch below and throws.
				list.setDataType(DataType.TEXT.convert());
			} else {
				list.setDataType(DataType.INT.convert());
			}
			
			//Generate its column information
			ArrayList<ListColumn> columns = new ArrayList<ListColumn>();
			ListColumn column = new ListColumn();
			
			//Set the field properties
			switch (iFieldType) {
			case PROCESSSTATE:
				list.setDisplayAttrib("processStateDisplayName");
				column.setAttribute("processStateDisplayName");
				break;
			case TASKSTATE:
				list.setDisplayAttrib("taskStateDisplayName");
				column.setAttribute("taskStateDisplayName");
				break;
			// Only the two state types are supported, and this throws before the columns or the
			// default value are set.
			default:
				throw new UnsupportedOperationException("Field Type not Supported");
			}
			
			//Set the column data type
			column.setDataType(DataType.TEXT);
			// The list gets exactly one column, a text column on the same display attribute.
			columns.add(column);
			
			list.setListColumns(columns);
			
			//Set default value according the type of state
			if (list.getDefaultValue() != null)
			{
				// A key such as ProcessState_Running becomes the matching enum's ToString() value,
				// and the All keys become ALL. A string matching no key is left unchanged, and a
				// missing default gets ALL in the else branch below.
				String defaultValue = list.getDefaultValue().toString();
				
				switch (iFieldType) {
					case PROCESSSTATE:
						//Set the default properties
						if (defaultValue.equals("ProcessState_All"))
						{
							list.setDefaultValue("ALL");
						}
						if (defaultValue.equals("ProcessState_Running"))
						{
							list.setDefaultValue(EProcessState.Running.ToString());
						}
						if (defaultValue.equals("ProcessState_Completed"))
						{
							list.setDefaultValue(EProcessState.Completed.ToString());
						}
						if (defaultValue.equals("ProcessState_Aborted"))
						{
							list.setDefaultValue(EProcessState.Aborted.ToString());
						}
						break;
					case TASKSTATE:
						//Set the default properties
						if (defaultValue.equals("TaskState_All"))
						{
							list.setDefaultValue("ALL");
						}
						if (defaultValue.equals("TaskState_Expired"))
						{
							list.setDefaultValue(ETaskState.Expired.ToString());
						}
						if (defaultValue.equals("TaskState_ExpiresToday"))
						{
							list.setDefaultValue(ETaskState.ExpiresToday.ToString());
						}
						if (defaultValue.equals("TaskState_ExpiresInTheFuture"))
						{
							list.setDefaultValue(ETaskState.ExpiresInTheFuture.ToString());
						}
						break;
					default:
						throw new UnsupportedOperationException("Field Type not Supported");	
				}
				
			} else {
				//Set the default properties
				list.setDefaultValue("ALL");
			}
			
			list.setDisplayDataType(DataType.TEXT.convert());
			
		} else {
			// Non-internal fields keep the base builder's data type handling.
			super.buildEntityProperties();
		}
	}
}
