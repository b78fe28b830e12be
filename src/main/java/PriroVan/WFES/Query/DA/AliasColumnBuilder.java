/*
 * Builds SELECT-list fragments of the form table.column AS alias, deriving each alias from the
 * table alias and the column (or a given column alias), capping it at 26 characters and making it
 * unique against a caller-owned set that each public method updates after the alias is chosen.
 * NText columns are cast to a 2000-character national string type chosen by provider, and every
 * alias is wrapped in the dbOpen and dbClose delimiters given to the constructor.
 */
package PriroVan.WFES.Query.DA;

import Vision.Defs.EDataType;
import Vision.Defs.EProviderType;

import java.util.HashSet;

public class AliasColumnBuilder
{
    EProviderType providerType;
    private String dbOpen;
    private String dbClose;

    public AliasColumnBuilder(EProviderType providerType, String dbOpen, String dbClose) 
    {
        this.providerType = providerType;
        this.dbOpen = dbOpen;
        this.dbClose = dbClose;
    }
	
    public String createAliasColumn(String tableAlias, String columnName, EDataType columnType, HashSet<String> aliasList)
	{
		String fieldAlias = trimFieldAlias(tableAlias, columnName, aliasList);
		// Recording the alias here is what lets later calls that share the same set detect
		// clashes.
		aliasList.add(fieldAlias);

		return createSelectColumnWithAliasClause(tableAlias, columnName, columnType, fieldAlias);
	}

	public String createAliasColumn(String tableAlias, String columnAlias, String columnName, EDataType columnType, HashSet<String> aliasList)
	{
		String fieldAlias = trimFieldAlias(tableAlias, columnAlias, aliasList);
		aliasList.add(fieldAlias);
		
		return createSelectColumnWithAliasClause(tableAlias, columnName, columnType, fieldAlias);
	}
	
	public String createAliasColumnForSurrogateKey(String tableAlias, String surrogateKeyColumn, HashSet<String> htAliases)
	{
		String fieldAlias = trimFieldAlias(tableAlias, surrogateKeyColumn, htAliases);
		htAliases.add(fieldAlias);

		return createSelectColumnWithAliasClause(tableAlias, surrogateKeyColumn, fieldAlias);
	}
	
	/**
	 * Strips brackets and double quotes from both parts, joins them with an underscore and, past
	 * 26 characters, shortens one or both parts so the result is exactly 26; for example table
	 * ORDERHEADER (11) and field CUSTOMERIDENTIFIER (18) fit neither short-part branch and become
	 * ORDERHEADE_CUSTOMERIDENTIF.
	 */
	private String trimFieldAlias(String tableName, String fieldName, HashSet<String> aliases)
	{
		int iMaxLength = 26; // Max length for the alias (tableName + "_" + fieldName)
		
		String _tableName = tableName;
		String _fieldName = fieldName;
		
		_tableName = _tableName.replace("<PV>","PV");
		
		_tableName = makeValidAliasName(_tableName);
		_fieldName = makeValidAliasName(_fieldName);
		
		String sFieldAlias = _tableName + "_" + _fieldName;

		if (sFieldAlias.length() > iMaxLength)
		{
			if (_tableName.length() <= 10)
				_fieldName = _fieldName.substring(0, iMaxLength - 1 - _tableName.length());
			else if (_fieldName.length() <= 15)
				_tableName = _tableName.substring(0, iMaxLength - 1 - _fieldName.length());
			else
			{
				_tableName = _tableName.substring(0, 10);
				_fieldName = _fieldName.substring(0, 15);
			}
		}
		
		sFieldAlias = _tableName + "_" + _fieldName;
		
        int iModifier = 1;
		// Each clash replaces the last character with the next counter value, so if T_NAME is
		// taken the candidates are T_NAM1, then T_NAM2.
		while (aliases.contains(sFieldAlias))
		{
			sFieldAlias = sFieldAlias.substring(0,sFieldAlias.length() -1) + iModifier;
            iModifier++;
		}
		
		return sFieldAlias;
	}
	
	private static String makeValidAliasName(String columnName) 
	{
		columnName = columnName.replace("[", "").replace("]","").replace("\"", "");
		return columnName;
	}
	
	private String createSelectColumnWithAliasClause(String tableAlias, String columnName, String columnAlias) 
	{
		return String.format("%s.%s AS %s%s%s", tableAlias, columnName, dbOpen, columnAlias, dbClose);
	}

	private String createSelectColumnWithAliasClause(String table, String columnName, EDataType columnType, String fieldAlias)
	{
		if (columnType != EDataType.NText)
			return createSelectColumnWithAliasClause(table, columnName, fieldAlias);

		// Only NText columns reach this point; Oracle gets NVARCHAR2(2000), every other provider
		// NVARCHAR(2000).
		String equivalentDataType = providerType == EProviderType.Oracle ? "NVARCHAR2(2000)" : "NVARCHAR(2000)";
		
		return String.format("cast(%s.%s as %s) AS %s%s%s", table, columnName, equivalentDataType, dbOpen, fieldAlias, dbClose);
	}

}
