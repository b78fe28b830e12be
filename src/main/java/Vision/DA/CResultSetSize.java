/*
 * Estimates how many bytes a DataTable's contents take. Each column type maps either to a fixed
 * byte count or, for strings and byte arrays, to a delegate that measures one value.
 * CalculateColumnsSize sums the fixed columns once per table and collects the variable ones by
 * column index. CalculateRowSize then adds the measured variable values for each row.
 * CalculateSize runs these over every row and keeps the total, largest, smallest and average row
 * size. The static initializer must build the type handles and delegates first, because
 * GetTypeSize compares against them.
 */
package Vision.DA;

import prirovan.utils.SysInfo;

import system.AsyncCallback;
import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DelegateHelper;
import system.Diagnostics.Debug;
import system.IAsyncResult;
import system.IDisposable;
import system.Int32;
import system.MulticastDelegate;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

import utils.ByrefPtr;

public class CResultSetSize extends Objectpeer
{
    public static final String AN_iNET = "vision.da";
    public static int m_iSize_Boolean;
    public static int m_iSize_Char;
    public static int m_iSize_Byte;
    public static int m_iSize_SByte;
    public static int m_iSize_Int16;
    public static int m_iSize_Int32;
    public static int m_iSize_Int64;
    public static int m_iSize_UInt16;
    public static int m_iSize_UInt32;
    public static int m_iSize_UInt64;
    public static int m_iSize_Decimal;
    public static int m_iSize_Double;
    public static int m_iSize_Single;
    public static int m_iSize_DateTime;
    public static int m_iSize_TimeSpan;
    public static int m_iSize_Guid;
    public static int m_iSize_DBNull;
    public static int m_iSize_Unknown;
    /**
     * These statistics are 0 until CalculateSize runs, and every call to it resets them.
     */
    public int m_iNumRows;
    public int get_NumRows()
    {
        return m_iNumRows;
    }

    
    public int m_iTotalBytesSize;
    public int get_TotalBytesSize()
    {
        return m_iTotalBytesSize;
    }

    
    public int m_iMaxRowBytesSize;
    public int get_MaxRowBytesSize()
    {
        return m_iMaxRowBytesSize;
    }

    
    public int m_iMinRowBytesSize;
    public int get_MinRowBytesSize()
    {
        return m_iMinRowBytesSize;
    }

    
    public int m_iAvgRowBytesSize;
    public int get_AvgRowBytesSize()
    {
        return m_iAvgRowBytesSize;
    }

    
    public int m_iConstRowBytesSize;
    public int get_ConstRowBytesSize()
    {
        return m_iConstRowBytesSize;
    }

    
    public static GetVarSizeDlgt_Type m_dGetSizeDlgt_String;
    public static GetVarSizeDlgt_Type m_dGetSizeDlgt_ByteArray;
    public static Type m_oType_Int32;
    public static Type m_oType_Decimal;
    public static Type m_oType_String;
    public static Type m_oType_Int16;
    public static Type m_oType_Byte;
    public static Type m_oType_Boolean;
    public static Type m_oType_DateTime;
    public static Type m_oType_ByteArray;
    public static Type m_oType_Double;
    public static Type m_oType_Single;
    public static Type m_oType_Int64;
    public static Type m_oType_Guid;
    public static Type m_oType_TimeSpan;
    public static Type m_oType_Char;
    public static Type m_oType_SByte;
    public static Type m_oType_UInt16;
    public static Type m_oType_UInt32;
    public static Type m_oType_UInt64;

    static {
        static_inet();
    }
    
    public CResultSetSize()
    {
    }

    /**
     * Computes every statistic at once; the no-argument constructor leaves them all at 0.
     */
    public CResultSetSize(DataTable dtTable)
    {
        CalculateSize(dtTable);
    }

    public void CalculateSize(DataTable dtTable)
    {
        hashtable _htVariableSizeCols = null;
        int _iRowSize = 0;
        DataRow _drRow = null;
        IEnumerator oRowEnum = null;
        IDisposable iRowDisp = null;
        
        // Resetting every statistic here lets one instance be measured again against another
        // table.
        m_iNumRows = dtTable.get_Rows().get_Count();
        m_iTotalBytesSize = 0;
        
        m_iConstRowBytesSize = 0;
        m_iMaxRowBytesSize = 0;
        m_iMinRowBytesSize = 0;
        m_iAvgRowBytesSize = 0;
        
        
        // An empty table leaves every statistic at 0, which also avoids dividing by zero when
        // computing the average.
        if(m_iNumRows <=0)
            return;
        
        
            _htVariableSizeCols = null;
            ByrefPtr _htVariableSizeCols_Ref = new ByrefPtr(_htVariableSizeCols);
            // The null hashtable passed in is not used as input; CalculateColumnsSize builds a new
            // one and returns it through the ByrefPtr.
            m_iConstRowBytesSize = CalculateColumnsSize(dtTable, _htVariableSizeCols, _htVariableSizeCols_Ref);
            _htVariableSizeCols = (hashtable)_htVariableSizeCols_Ref.obj;
        
        
            // Seeds the maximum and minimum with the first row, so the comparisons below start
            // from a real row. The first row is measured again inside the loop, but it is added to
            // the total only once.
            _iRowSize = CalculateRowSize(dtTable.get_Rows().get_Item(0), m_iConstRowBytesSize, _htVariableSizeCols);
            m_iMaxRowBytesSize = _iRowSize;
            m_iMinRowBytesSize = _iRowSize;
        
        
        
            oRowEnum = dtTable.get_Rows().GetEnumerator();
            try
            {
                for(; oRowEnum.MoveNext_IEnumerator(); )
                {
                    _drRow = (DataRow)oRowEnum.get_Current_IEnumerator();
                    
                    _iRowSize = CalculateRowSize(_drRow, m_iConstRowBytesSize, _htVariableSizeCols);
                    
                    m_iTotalBytesSize += _iRowSize;
                    
                    if(_iRowSize > m_iMaxRowBytesSize)
                    {
                        m_iMaxRowBytesSize = _iRowSize;
                        // A row that sets a new maximum cannot be below the minimum, so the
                        // minimum check is skipped.
                        continue;
                    }
                    if(_iRowSize < m_iMinRowBytesSize)
                        m_iMinRowBytesSize = _iRowSize;
                }
            }
            finally
            {
                iRowDisp = oRowEnum instanceof IDisposable ? (IDisposable)oRowEnum : null;
                if(iRowDisp != null)
                    iRowDisp.Dispose_IDisposable();
            }
        
            // The hashtable is local to this call and is emptied once every row has been measured.
            _htVariableSizeCols.Clear();
        
        
          // Integer division drops the remainder; for example a total of 250 bytes over 3 rows
          // gives an average of 83.
          m_iAvgRowBytesSize = m_iTotalBytesSize / m_iNumRows;
     }

    /**
     * Starts from the table's fixed per-row size and adds only the variable columns. For example,
     * Int32, DateTime and String columns give 4 + 8 = 12 fixed bytes, so a row holding "abc" comes
     * to 12 + 6 = 18.
     */
    public int CalculateRowSize(DataRow drRow, int iRowConstantSize, hashtable htVariableSizeCols)
    {
        int _iRowSize = 0;
        int _iColInd = 0;
        GetVarSizeDlgt_Type _dVarSizeDlgt = null;
        Object _oValue = null;
        IEnumerator oColIndEnum = null;
        IDisposable iColIndDisp = null;
        
        
        _iRowSize = iRowConstantSize;
        // Iterates only over the indexes of variable-size columns, and the order does not matter
        // because the sizes are just summed.
        oColIndEnum = htVariableSizeCols.get_Keys().GetEnumerator_IEnumerable();
        try
        {
            for(; oColIndEnum.MoveNext_IEnumerator(); )
            {
                _iColInd = ((Int32)SysInfo.unbox("System.Int32", oColIndEnum.get_Current_IEnumerator())).value;
                
                Object oDlgt = htVariableSizeCols.get_Item(new Int32(_iColInd));
                _dVarSizeDlgt = oDlgt instanceof GetVarSizeDlgt_Type ? (GetVarSizeDlgt_Type)oDlgt : null;
                
                
                
                _oValue = drRow.get_Item(_iColInd);
                
                // Null values count as 4 bytes
                if(_oValue == null || system.Objectpeer.Equals(_oValue, DBNull.Value))
                {
                    // A null or DBNull value is counted as 4 bytes and never reaches the size
                    // delegate. With the example columns, a row whose string is DBNull comes to 12
                    // + 4 = 16.
                    _iRowSize += 4;
                    continue;
                }
            
                _iRowSize += _dVarSizeDlgt.Invoke(_oValue);
            }
        }
        finally
        {
            iColIndDisp = oColIndEnum instanceof IDisposable ? (IDisposable)oColIndEnum : null;
            if(iColIndDisp != null)
                iColIndDisp.Dispose_IDisposable();
        }
                
       return _iRowSize;
    }

    // Returns the summed size of the fixed-size columns; the variable-size ones are
    // returned through htVariableSizeCols_Ref, keyed by column index
    public int CalculateColumnsSize(DataTable dtTable, hashtable htVariableSizeCols, ByrefPtr htVariableSizeCols_Ref)
    {
        int _iConstantRowSize = 0;
        int _j = 0;
        int _n = 0;
        int _iTypeSize = 0;
        int result = 0;
        DataColumn _dcCol = null;
        GetVarSizeDlgt_Type _dGetVarSize = null;
        

        
        
        _iConstantRowSize = 0;
        // A new table is always created here, whatever the caller passed in as htVariableSizeCols.
        htVariableSizeCols = new hashtable();

        
        _n = dtTable.get_Columns().get_Count();
        for(_j = 0; _j < _n; _j++)
        {
             _dcCol = dtTable.get_Columns().get_Item(_j);
            
            _dGetVarSize = null;
            ByrefPtr _dGetVarSize_Ref = new ByrefPtr(_dGetVarSize);
            _iTypeSize = GetTypeSize(_dcCol.get_DataType(), _dGetVarSize, _dGetVarSize_Ref);
            _dGetVarSize = (GetVarSizeDlgt_Type)_dGetVarSize_Ref.obj;
            
            // A fixed size is added once to the per-row constant, while a -1 size means the column
            // is measured per value.
            if(_iTypeSize != -1)
            {
                Debug.Assert(_iTypeSize > 0);
                
                _iConstantRowSize += _iTypeSize;
                continue;
            }
            
            // This asserts that a variable-size column came back with a size delegate.
            Debug.Assert(_dGetVarSize == null == false);
            
            // Keyed by column index so CalculateRowSize can fetch the value from each row by
            // position.
            htVariableSizeCols.Add(new Int32(_j), _dGetVarSize);
        }
        
        result = _iConstantRowSize;
        
        htVariableSizeCols_Ref.obj = htVariableSizeCols;
        return result;
    }

    // Returns -1 for variable-size types, whose size delegate goes to dGetVarSize_Ref
    public int GetTypeSize(Type oType, GetVarSizeDlgt_Type dGetVarSize, ByrefPtr dGetVarSize_Ref)
    {
        int _iResp = 0;
        int result = 0;
                
        _iResp = -1;
        // The incoming delegate argument is ignored; the result goes back to the caller only
        // through dGetVarSize_Ref.
        dGetVarSize = null;
        
             // Each supported type gets a fixed byte count, except String and byte arrays, which
             // return -1 along with their delegate. Any other column type throws an exception that
             // names the type, which makes the whole size calculation fail.
             if(system.Objectpeer.op_Equals(oType,  m_oType_Int32))       {_iResp = 4;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_Decimal))     {_iResp = 16;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_String))      {_iResp = -1;    dGetVarSize = m_dGetSizeDlgt_String;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_Int16))       {_iResp = 2;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_Byte))        {_iResp = 1;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_Boolean))     {_iResp = 1;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_DateTime))    {_iResp = 8;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_ByteArray))   {_iResp = -1;    dGetVarSize = m_dGetSizeDlgt_ByteArray;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_Double))      {_iResp = 8;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_Single))      {_iResp = 4;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_Int64))       {_iResp = 8;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_Guid))        {_iResp = 16;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_TimeSpan))    {_iResp = 8;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_Char))        {_iResp = 2;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_SByte))       {_iResp = 1;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_UInt16))      {_iResp = 2;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_UInt32))      {_iResp = 4;}
        else if(system.Objectpeer.op_Equals(oType,  m_oType_UInt64))      {_iResp = 8;}
        else
            throw new exception(string.Concat("Cannot get size for DataType ", oType.get_Name()));
        
        result = _iResp;
        
        dGetVarSize_Ref.obj = dGetVarSize;
        return result;
    }

    public static int GetSize_String(Object oValue)
    {
        // Counts 2 bytes per Java char, so "abc" is 6 bytes.
        return ((String)oValue).length() * 2;
    }

    public static int GetSize_ByteArray(Object oValue)
    {
        return ((byte[])oValue).length;
    }

    
    /**
     * Wraps a static sizing method so it can be called with one value. Invoke passes that value
     * through DynamicInvoke and unboxes the Int32 it returns.
     */
    public static class GetVarSizeDlgt_Type extends MulticastDelegate
    {
        public static final String AN_iNET = "vision.da";
        
        public GetVarSizeDlgt_Type()
        {
        }

        public GetVarSizeDlgt_Type(Object object, int method)
        {
        }

        public GetVarSizeDlgt_Type(Object o, MethodInfo m)
        {
            super(o, m);
        }

        public int Invoke(Object oValue)
        {
            Object[] params = {oValue};
            return ((Int32)DynamicInvoke(params)).value;
        }

        public IAsyncResult BeginInvoke(Object oValue, AsyncCallback callback, Object object)
        {
            Object[] params = {oValue, callback, object};
            // The value, callback and state are forwarded to DelegateHelper, which runs Invoke
            // asynchronously, and EndInvoke unboxes its Int32 result.
            return DelegateHelper.BeginInvoke(this, "Invoke", params);
        }

        public int EndInvoke(IAsyncResult result)
        {
            return ((Int32)DelegateHelper.EndInvoke(this, result)).value;
        }

    }
    
    
    static void static_inet()
    {
        // Both sizing delegates are bound to static methods with a null target, looked up by name
        // with a single Object parameter.
        m_dGetSizeDlgt_String = new GetVarSizeDlgt_Type((Object)null, MethodInfo.GetMethodInfo(CResultSetSize.class, "GetSize_String", new Class[] { Object.class }));
        
        m_dGetSizeDlgt_ByteArray = new GetVarSizeDlgt_Type((Object)null, MethodInfo.GetMethodInfo(CResultSetSize.class, "GetSize_ByteArray", new Class[] { Object.class }));
        
        // These handles are resolved once and then matched against DataColumn types in
        // GetTypeSize.
        m_oType_Int32 = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32"));
        
        m_oType_Decimal = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Decimal"));
        
        m_oType_String = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
        
        m_oType_Int16 = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int16"));
        
        m_oType_Byte = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BYte"));
        
        m_oType_Boolean = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BOolean"));
        
        m_oType_DateTime = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.DateTime"));
        
        m_oType_ByteArray = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BYte[]"));
        
        m_oType_Double = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.DOuble"));
        
        m_oType_Single = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Single"));
        
        m_oType_Int64 = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int64"));
        
        m_oType_Guid = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Guid"));
        
        m_oType_TimeSpan = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.TimeSpan"));
        
        m_oType_Char = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Char"));
        
        m_oType_SByte = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.SByte"));
        
        m_oType_UInt16 = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.UInt16"));
        
        m_oType_UInt32 = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.UInt32"));
        
        m_oType_UInt64 = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.UInt64"));
    }

}
