package prirovan.jdbc.parser;

/**
 * Kind of SQL statement the parser recognised.
 */
public enum STATEMENT_TYPE
{
    /**
     * Each manager constructor sets it, e.g. SelectManager sets SELECT.
     */
    SELECT,
    INSERT,
    UPDATE,
    DELETE
}
