// Replacement for .NET System.Data.ConstraintCollection: the members this application calls.
package system.Data;

import java.util.ArrayList;
import java.util.List;

import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

public class ConstraintCollection implements system.Collections.ICollection, java.io.Serializable
{
    final DataTable table;
    final List<Constraint> list = new ArrayList<Constraint>();
    private int autoName = 1;

    ConstraintCollection(DataTable table) { this.table = table; }

    public int get_Count() { return list.size(); }

    public int get_Count_ICollection() { return list.size(); }

    public Constraint get_Item(int index) { return list.get(index); }

    public Constraint get_Item(String name)
    {
        for (Constraint c : list) if (c.constraintName.equalsIgnoreCase(name)) return c;
        return null;
    }

    public boolean Contains(String name) { return get_Item(name) != null; }

    public void Add(Constraint constraint)
    {
        if (constraint == null) throw new system.ArgumentNullException("constraint");
        if (constraint.constraintName.length() == 0) constraint.constraintName = "Constraint" + autoName++;
        if (get_Item(constraint.constraintName) != null) {
            throw new DuplicateNameException("A Constraint named '" + constraint.constraintName + "' already belongs to this DataTable.");
        }
        constraint.table = table;
        // Existing rows are not checked for repeated key values here, unlike .NET, which throws
        // ArgumentException when the columns already hold duplicates.
        list.add(constraint);
        if (constraint instanceof UniqueConstraint) {
            UniqueConstraint u = (UniqueConstraint) constraint;
            if (u.columns.length == 1) u.columns[0].unique = true;
            if (u.isPrimaryKey) {
                table.primaryKey = u.columns.clone();
                for (DataColumn c : u.columns) c.allowDBNull = false;
                table.keysChanged();
            }
        }
    }

    /** Adds a UniqueConstraint on one column (a primary key when primaryKey is true). */
    public Constraint Add(String name, DataColumn column, boolean primaryKey)
    {
        UniqueConstraint u = new UniqueConstraint(name, column, primaryKey);
        Add(u);
        return u;
    }

    public Constraint Add(String name, DataColumn[] columns, boolean primaryKey)
    {
        UniqueConstraint u = new UniqueConstraint(name, columns, primaryKey);
        Add(u);
        return u;
    }

    public void Remove(Constraint constraint)
    {
        // A constraint that is not in the list is ignored here, and a removed single-column
        // UniqueConstraint leaves DataColumn.unique set; .NET throws for the first and clears
        // Unique.
        if (list.remove(constraint) && constraint instanceof UniqueConstraint && ((UniqueConstraint) constraint).isPrimaryKey) {
            table.primaryKey = new DataColumn[0];
            table.keysChanged();
        }
    }

    public void Remove(String name)
    {
        Constraint c = get_Item(name);
        if (c == null) throw new system.ArgumentException("Constraint '" + name + "' does not belong to this DataTable.");
        Remove(c);
    }

    public void Clear()
    {
        for (Constraint c : new ArrayList<Constraint>(list)) Remove(c);
    }

    /** Keeps the primary-key UniqueConstraint in step with DataTable.PrimaryKey. */
    void primaryKeyChanged(DataColumn[] pk)
    {
        for (Constraint c : new ArrayList<Constraint>(list)) {
            if (c instanceof UniqueConstraint && ((UniqueConstraint) c).isPrimaryKey) list.remove(c);
        }
        if (pk.length > 0) {
            UniqueConstraint u = new UniqueConstraint("Constraint" + autoName++, pk, true);
            u.table = table;
            list.add(u);
        }
    }

    public IEnumerator GetEnumerator() { return new ListEnumerator(new ArrayList<Constraint>(list)); }

    public IEnumerator GetEnumerator_IEnumerable() { return GetEnumerator(); }
}
