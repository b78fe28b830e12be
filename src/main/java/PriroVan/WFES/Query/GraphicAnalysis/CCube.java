/*
 * Holds a cube's integer id, name and description, plus two lazily created lists, one of
 * dimensions and one of measures. Both lists follow the same pattern. Get creates the list on
 * first use and returns that same live list. Add skips null and already-held items, and Remove
 * acts only when the item is present. Set clears the list and re-adds each item through Add, so
 * Add's filtering still applies. Every list method copes with the list not having been created
 * yet, so no call order is required.
 */
package PriroVan.WFES.Query.GraphicAnalysis;

import java.util.List;

import system.Collections.arrayList;
import system.Objectpeer;
import system.string;

public class CCube extends Objectpeer
{
    @SuppressWarnings("hiding")
    public static final String AN_iNET = "prirovan.wfes.query";

// Fields.
    public int m_idCube;
    public String m_name;
    public String m_Description;
    public arrayList m_Dimensions;
    public arrayList m_Measures;

    public int get_IdCube()
    {
        return m_idCube;
    }

    /**
    * IdCube: The identifier of the cube.
    */
    public void set_IdCube(int value)
    {
        // Leaves the field untouched when the new id equals the current one; the result is the
        // same either way.
        if (m_idCube == value)
        {
            return;
        }
        m_idCube = value;
    }

    public String get_Name()
    {
        return m_name;
    }

    /**
    * Name: Name of the Cube.
    */
    public void set_Name(String value)
    {
        // Assigns only when op_Inequality_Boolean reports that the strings differ, so an equal
        // name leaves the field as it is.
        if (! string.op_Inequality_Boolean(m_name, value))
        {
            return;
        }
        m_name = value;
    }

    public String get_Description()
    {
        return m_Description;
    }

    /**
    * Description: Sets the Cube description.
    */
    public void set_Description(String value)
    {
        // Assigns unconditionally, unlike the other setters, which compare first.
        m_Description = value;
    }

    /**
    * GetDimensions: Gets the Cube dimensions.
    */
    public arrayList GetDimensions()
    {
        // Creating the list here means callers never get null; they receive the cube's own list,
        // so changes they make to it change the cube.
        if (m_Dimensions == null)
        {
            m_Dimensions = new arrayList ();
        }
        return m_Dimensions;
    }

    /**
    * SetDimensions: Sets the Cube dimensions.
    * @param newDimensions
    */
    public void SetDimensions(List<CDimension> newDimensions)
    {
        // Clearing first makes this a replace, not a merge. Each element then goes through
        // AddDimensions, so an input of [a, null, a, b] leaves the list as [a, b].
        RemoveAllDimensions ();
        for (CDimension oCDimension : newDimensions)
        {
            AddDimensions (oCDimension);
        }
    }

    /**
    * AddDimensions: Adds a new Dimension.
    * @param newCDimension
    */
    public void AddDimensions(CDimension newCDimension)
    {
        if (newCDimension == null)
        {
            return;
        }
        if (m_Dimensions == null)
        {
            m_Dimensions = new arrayList ();
        }
        // Rejects a dimension that Contains reports as already held, keeping each entry at most
        // once.
        if (m_Dimensions.Contains (newCDimension))
        {
            return;
        }
        m_Dimensions.Add (newCDimension);
    }

    /**
    * RemoveDimensions: Removes a Dimension.
    * @param oldCDimension
    */
    public void RemoveDimensions(CDimension oldCDimension)
    {
        if (oldCDimension == null)
        {
            return;
        }
        // Returns quietly when the list was never created or lacks the item, so removing something
        // absent does nothing.
        if (!(m_Dimensions != null && m_Dimensions.Contains (oldCDimension)))
        {
            return;
        }
        m_Dimensions.Remove (oldCDimension);
    }

    /**
    * RemoveAllDimensions: Removes all dimensions.
    */
    public void RemoveAllDimensions()
    {
        // A list never created has nothing to clear; it stays null until a Get or Add creates it.
        if (m_Dimensions == null)
        {
            return;
        }
        m_Dimensions.Clear ();
    }

    /**
    * GetMeasures: Gets the Cube measures.
    */
    public arrayList GetMeasures()
    {
        if (m_Measures == null)
        {
            m_Measures = new arrayList ();
        }
        return m_Measures;
    }

    /**
    * SetMeasures: Sets the Cube measures.
    * @param newMeasures
    */
    public void SetMeasures(List<CMeasure> newMeasures)
    {
        // Same replace behaviour as SetDimensions: clear, then add each measure, with null and
        // duplicate entries dropped.
        RemoveAllMeasures ();
        for (CMeasure oCMeasure : newMeasures)
        {
            AddMeasures (oCMeasure);
        }
    }

    /**
    * AddMeasures: Adds a new Measure.
    * @param newCMeasure
    */
    public void AddMeasures(CMeasure newCMeasure)
    {
        if (newCMeasure == null)
        {
            return;
        }
        if (m_Measures == null)
        {
            m_Measures = new arrayList ();
        }
        if (m_Measures.Contains (newCMeasure))
        {
            return;
        }
        m_Measures.Add (newCMeasure);
    }

    /**
    * RemoveMeasures: Removes a Measure.
    * @param oldCMeasure
    */
    public void RemoveMeasures(CMeasure oldCMeasure)
    {
        if (oldCMeasure == null)
        {
            return;
        }
        if (!(m_Measures != null && m_Measures.Contains (oldCMeasure)))
        {
            return;
        }
        m_Measures.Remove (oldCMeasure);
    }

    /**
    * RemoveAllMeasures: Removes all measures.
    */
    public void RemoveAllMeasures()
    {
        if (m_Measures == null)
        {
            return;
        }
        m_Measures.Clear ();
    }
}
