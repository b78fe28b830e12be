/*
 * Describes a decision table as a JAXB root element holding contexts, rule codes, columns, an
 * item, a width and a height. Its list getters create empty lists lazily, like those of RuleCode,
 * while item stays null until set. The two-argument constructor also sets deployOnParent, which
 * the no-argument constructor used for unmarshalling leaves as the superclass has it.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.defs.ObjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Es una tabla de toma de decisiones que contiene un grupo de condiciones, sentencias de ejecucion y definiciones de contexto. El serian evaluados y ejecutados uno por cada regla de
 * codigo contenida en la tabla.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "RuleTable")
public class RuleTable extends PolicyItem {

	@XmlElementWrapper(name = "Contexts")
	@XmlElement(name = "Context")
	private List<Context> contexts;

	/**
	 * Each RuleCode is written as a nested RuleCode element that carries its own Conditions and
	 * statement wrappers.
	 */
	@XmlElementWrapper(name = "RuleCodes")
	@XmlElement(name = "RuleCode")
	private List<RuleCode> ruleCodes;

	@XmlElementWrapper(name = "Columns")
	@XmlElement(name = "GenericColumn")
	private List<GenericColumn> columns;

	@XmlElement(name = "Item")
	private Item item;

	/**
	 * These are primitive ints, so a missing Width or Height element leaves the field at 0 and
	 * zero cannot be told apart from absent.
	 */
	@XmlElement(name = "Width")
	private int width;

	@XmlElement(name = "Height")
	private int height;

	public RuleTable() {
		super();
	}

	public RuleTable(UUID uuid, String name) {
		super(uuid, name);
		deployOnParent = true;
	}

	public List<Context> getContexts() {
		if (contexts == null)
			contexts = new ArrayList<Context>();
		return contexts;
	}

	public void setContexts(List<Context> contexts) {
		this.contexts = contexts;
	}

	public List<RuleCode> getRuleCodes() {
		if (ruleCodes == null)
			ruleCodes = new ArrayList<RuleCode>();
		return ruleCodes;
	}

	public void setRuleCodes(List<RuleCode> ruleCodes) {
		// Keeps the given list itself rather than a copy, so the caller's later changes show in
		// this table, and a null restarts lazy creation.
		this.ruleCodes = ruleCodes;
	}

	public List<GenericColumn> getColumns() {
		if (columns == null)
			columns = new ArrayList<GenericColumn>();
		return columns;
	}

	public void setColumns(List<GenericColumn> columns) {
		this.columns = columns;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public ObjectType getType() {
		return ObjectType.RuleTable;
	}
}
