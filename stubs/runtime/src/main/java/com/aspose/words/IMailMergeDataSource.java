// Replacement for the document library's com.aspose.words.IMailMergeDataSource: the members this application calls.
package com.aspose.words;

public interface IMailMergeDataSource {
    String getTableName() throws Exception;

    boolean moveNext() throws Exception;

    boolean getValue(String fieldName, Object[] fieldValue) throws Exception;

    IMailMergeDataSource getChildDataSource(String tableName) throws Exception;
}
