// Replacement for .NET System.Data.DataSet: the members this application calls.
package system.Data;

import java.util.ArrayList;
import java.util.List;

import system.DBNull;

public class DataSet implements system.IDisposable, java.io.Serializable
{
    String dataSetName = "NewDataSet";
    String namespace = "";
    String prefix = "";
    final DataTableCollection tables = new DataTableCollection(this);
    final DataRelationCollection relations = new DataRelationCollection(this);
    PropertyCollection extendedProperties;
    boolean enforceConstraints = true;
    boolean caseSensitive;

    public DataSet() { }

    public DataSet(String dataSetName) { this.dataSetName = dataSetName == null ? "" : dataSetName; }

    public String get_DataSetName() { return dataSetName; }

    public void set_DataSetName(String value) { dataSetName = value == null ? "" : value; }

    public String get_Namespace() { return namespace; }

    public void set_Namespace(String value) { namespace = value == null ? "" : value; }

    public String get_Prefix() { return prefix; }

    public void set_Prefix(String value) { prefix = value == null ? "" : value; }

    public DataTableCollection get_Tables() { return tables; }

    public DataRelationCollection get_Relations() { return relations; }

    public PropertyCollection get_ExtendedProperties()
    {
        if (extendedProperties == null) extendedProperties = new PropertyCollection();
        return extendedProperties;
    }

    public boolean get_EnforceConstraints() { return enforceConstraints; }

    public void set_EnforceConstraints(boolean value)
    {
        if (value && !enforceConstraints) {
            for (DataTable t : tables.list) {
                t.keysChanged();
                enforceConstraints = true;
                try {
                    for (DataRow r : t.rows.list) if (r.state != DataRow.DELETED) t.checkUnique(r, null);
                } catch (system.exception e) {
                    enforceConstraints = false;
                    throw new ConstraintException("Failed to enable constraints. One or more rows contain values violating non-null, unique, or foreign-key constraints.", e);
                }
            }
        }
        enforceConstraints = value;
    }

    public boolean get_CaseSensitive() { return caseSensitive; }

    public void set_CaseSensitive(boolean value)
    {
        caseSensitive = value;
        for (DataTable t : tables.list) t.keysChanged();
    }

    public void Clear()
    {
        for (DataTable t : tables.list) t.Clear();
    }

    public void AcceptChanges()
    {
        for (DataTable t : tables.list) t.AcceptChanges();
    }

    public void RejectChanges()
    {
        for (DataTable t : tables.list) t.RejectChanges();
    }

    public boolean HasChanges()
    {
        for (DataTable t : tables.list) {
            for (DataRow r : t.rows.list) if (r.state != DataRow.UNCHANGED) return true;
        }
        return false;
    }

    public boolean HasChanges(DataRowState rowStates)
    {
        for (DataTable t : tables.list) {
            for (DataRow r : t.rows.list) if ((r.state & rowStates.value__) != 0) return true;
        }
        return false;
    }

    public DataSet GetChanges()
    {
        return GetChanges(new DataRowState(DataRow.ADDED | DataRow.MODIFIED | DataRow.DELETED));
    }

    public DataSet GetChanges(DataRowState rowStates)
    {
        if (!HasChanges(rowStates)) return null;
        DataSet ds = Clone();
        for (DataTable t : tables.list) {
            DataTable target = ds.tables.find(t.tableName);
            for (DataRow r : t.rows.list) if ((r.state & rowStates.value__) != 0) target.ImportRow(r);
        }
        return ds;
    }

    public DataSet Clone()
    {
        DataSet ds;
        try {
            ds = getClass().getDeclaredConstructor().newInstance();
            ds.tables.Clear();
        } catch (Exception e) {
            ds = new DataSet();
        }
        copySchemaTo(ds);
        return ds;
    }

    void copySchemaTo(DataSet ds)
    {
        ds.dataSetName = dataSetName;
        ds.namespace = namespace;
        ds.prefix = prefix;
        ds.caseSensitive = caseSensitive;
        ds.enforceConstraints = enforceConstraints;
        if (extendedProperties != null) ds.extendedProperties = extendedProperties.copy();
        for (DataTable t : tables.list) {
            DataTable c = new DataTable();
            t.copySchemaTo(c);
            ds.tables.Add(c);
        }
        for (DataRelation r : relations.list) copyRelation(r, ds);
    }

    private static void copyRelation(DataRelation r, DataSet ds)
    {
        DataTable p = ds.tables.find(r.get_ParentTable().tableName);
        DataTable c = ds.tables.find(r.get_ChildTable().tableName);
        if (p == null || c == null) return;
        DataColumn[] pc = new DataColumn[r.parentColumns.length];
        DataColumn[] cc = new DataColumn[r.childColumns.length];
        for (int i = 0; i < pc.length; i++) {
            pc[i] = p.columns.find(r.parentColumns[i].columnName);
            cc[i] = c.columns.find(r.childColumns[i].columnName);
            if (pc[i] == null || cc[i] == null) return;
        }
        if (ds.relations.get_Item(r.relationName) != null) return;
        DataRelation n = new DataRelation(r.relationName, pc, cc, r.createConstraints);
        n.nested = r.nested;
        if (r.extendedProperties != null) n.extendedProperties = r.extendedProperties.copy();
        ds.relations.Add(n);
    }

    public DataSet Copy()
    {
        DataSet ds = Clone();
        boolean enforce = ds.enforceConstraints;
        ds.enforceConstraints = false;
        for (DataTable t : tables.list) {
            DataTable target = ds.tables.find(t.tableName);
            for (DataRow r : t.rows.list) target.ImportRow(r);
        }
        ds.enforceConstraints = enforce;
        return ds;
    }

    // ---------------------------------------------------------------- merge

    public void Merge(DataSet dataSet) { Merge(dataSet, false); }

    public void Merge(DataSet dataSet, boolean preserveChanges)
    {
        if (dataSet == null || dataSet == this) return;
        for (DataTable src : dataSet.tables.list) {
            DataTable target = tables.find(src.tableName);
            if (target == null) {
                target = new DataTable();
                src.copySchemaTo(target);
                tables.Add(target);
            }
            mergeTable(target, src, preserveChanges);
        }
        for (DataRelation r : dataSet.relations.list) copyRelation(r, this);
    }

    public void Merge(DataTable table) { Merge(table, false); }

    public void Merge(DataTable table, boolean preserveChanges)
    {
        if (table == null) return;
        DataTable target = tables.find(table.tableName);
        if (target == null) {
            target = new DataTable();
            table.copySchemaTo(target);
            tables.Add(target);
        }
        if (target != table) mergeTable(target, table, preserveChanges);
    }

    public void Merge(DataRow[] rows) { Merge(rows, false); }

    public void Merge(DataRow[] rows, boolean preserveChanges)
    {
        if (rows == null) return;
        for (DataRow r : rows) {
            if (r == null) continue;
            DataTable target = tables.find(r.table.tableName);
            if (target == null) {
                target = new DataTable();
                r.table.copySchemaTo(target);
                tables.Add(target);
            }
            mergeRow(target, r, preserveChanges);
        }
    }

    /** Merges the rows of src into target: new columns are added, rows with the same primary key are updated. */
    static void mergeTable(DataTable target, DataTable src, boolean preserveChanges)
    {
        for (DataColumn c : src.columns.list) {
            if (target.columns.find(c.columnName) == null) target.columns.Add(c.cloneColumn());
        }
        if (target.primaryKey.length == 0 && src.primaryKey.length > 0) {
            DataColumn[] pk = new DataColumn[src.primaryKey.length];
            boolean ok = true;
            for (int i = 0; i < pk.length; i++) {
                pk[i] = target.columns.find(src.primaryKey[i].columnName);
                ok &= pk[i] != null;
            }
            if (ok && target.rows.list.isEmpty()) target.set_PrimaryKey(pk);
        }
        for (DataRow r : new ArrayList<DataRow>(src.rows.list)) mergeRow(target, r, preserveChanges);
    }

    private static void mergeRow(DataTable target, DataRow src, boolean preserveChanges)
    {
        if (src.state == DataRow.DETACHED) return;
        DataRow existing = null;
        if (target.primaryKey.length > 0) {
            Object[] key = new Object[target.primaryKey.length];
            boolean complete = true;
            Object[] srcValues = src.original != null ? src.original : src.current;
            for (int i = 0; i < key.length; i++) {
                DataColumn sc = src.table.columns.find(target.primaryKey[i].columnName);
                Object v = sc == null ? DBNull.Value : DataRow.at(srcValues, sc.get_Ordinal());
                if (v == DBNull.Value) complete = false;
                else key[i] = DataValues.unwrap(v);
            }
            if (complete) existing = target.findByKey(key);
        }
        if (existing == null) {
            target.ImportRow(src);
            return;
        }
        if (preserveChanges && existing.state != DataRow.UNCHANGED) {
            // keep the target's current values; take the source's as the original version
            DataRow tmp = new DataRow(target);
            target.copyValues(src, tmp);
            if (existing.state != DataRow.ADDED) existing.original = tmp.current != null ? tmp.current : tmp.original;
            target.changed();
            return;
        }
        DataRow tmp = new DataRow(target);
        target.copyValues(src, tmp);
        existing.current = tmp.current;
        existing.original = tmp.original;
        existing.state = src.state;
        if (existing.state == DataRow.UNCHANGED) existing.original = existing.current;
        target.keysChanged();
    }

    // ---------------------------------------------------------------- XML

    public XmlReadMode ReadXml(String fileName) { return ReadXml(fileName, XmlReadMode.Auto); }

    public XmlReadMode ReadXml(String fileName, XmlReadMode mode)
    {
        return DataXml.read(this, DataXml.parseFile(fileName), mode);
    }

    public XmlReadMode ReadXml(system.Xml.XmlReader reader) { return ReadXml(reader, XmlReadMode.Auto); }

    public XmlReadMode ReadXml(system.Xml.XmlReader reader, XmlReadMode mode)
    {
        return DataXml.read(this, DataXml.parseText(reader.ReadToEndXml()), mode);
    }

    public XmlReadMode ReadXml(system.IO.TextReader reader) { return ReadXml(reader, XmlReadMode.Auto); }

    public XmlReadMode ReadXml(system.IO.TextReader reader, XmlReadMode mode)
    {
        return DataXml.read(this, DataXml.parseText(reader.ReadToEnd()), mode);
    }

    public XmlReadMode ReadXml(system.IO.Stream stream) { return ReadXml(stream, XmlReadMode.Auto); }

    public XmlReadMode ReadXml(system.IO.Stream stream, XmlReadMode mode)
    {
        return DataXml.read(this, DataXml.parseStream(stream), mode);
    }

    public void ReadXmlSchema(String fileName) { DataXml.readSchema(this, DataXml.parseFile(fileName)); }

    public void ReadXmlSchema(system.IO.Stream stream) { DataXml.readSchema(this, DataXml.parseStream(stream)); }

    public void ReadXmlSchema(system.IO.TextReader reader) { DataXml.readSchema(this, DataXml.parseText(reader.ReadToEnd())); }

    public void ReadXmlSchema(system.Xml.XmlReader reader) { DataXml.readSchema(this, DataXml.parseText(reader.ReadToEndXml())); }

    public String GetXml() { return DataXml.write(this, false, false); }

    public String GetXmlSchema() { return DataXml.schema(this); }

    public void WriteXml(String fileName) { WriteXml(fileName, XmlWriteMode.IgnoreSchema); }

    public void WriteXml(String fileName, XmlWriteMode mode)
    {
        DataXml.writeFile(fileName, DataXml.write(this, mode != null && mode.value__ == XmlWriteMode.WriteSchema.value__, true));
    }

    public void WriteXml(system.IO.Stream stream) { WriteXml(stream, XmlWriteMode.IgnoreSchema); }

    public void WriteXml(system.IO.Stream stream, XmlWriteMode mode)
    {
        byte[] b = DataXml.write(this, mode != null && mode.value__ == XmlWriteMode.WriteSchema.value__, true)
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        stream.Write(b, 0, b.length);
    }

    public void WriteXml(system.IO.TextWriter writer) { WriteXml(writer, XmlWriteMode.IgnoreSchema); }

    public void WriteXml(system.IO.TextWriter writer, XmlWriteMode mode)
    {
        writer.Write(DataXml.write(this, mode != null && mode.value__ == XmlWriteMode.WriteSchema.value__, true));
    }

    public void WriteXmlSchema(String fileName) { DataXml.writeFile(fileName, DataXml.schema(this)); }

    /**
     * Dispose does nothing in this stub; in .NET the DataSet is a MarshalByValueComponent, whose
     * Dispose raises the Disposed event.
     */
    public void Dispose() { }

    public void Dispose_IDisposable() { }

    List<DataTable> tableList() { return tables.list; }
}
