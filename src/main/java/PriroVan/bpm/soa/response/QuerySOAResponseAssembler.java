/*
 * Builds an XML string from a query DataSet: getQuerySOAResponse turns the CASETABLE into a paged
 * SOAQueryTable, adds an optional TASKTABLE and the parameters, and getQueryXMLResponse then sets
 * up XStream aliases and converters to serialize that tree. getResponseTable has to run before
 * getTaskTable, because it fills the shared casesId list that becomes the task table's row filter.
 * PAGE and PAGESIZE default to 1 and 10, and a value that is not a number raises SOAException
 * e1108.
 */
package PriroVan.bpm.soa.response;

import PriroVan.Defs.ENumberError;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.Query.Processor.QueryType;
import PriroVan.WFES.Query.QueryConsts;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.request.QueryConfigurationParameterType;
import PriroVan.bpm.soa.request.SOAQueryParameter;
import PriroVan.bpm.soa.request.SOAQueryRequest;
import PriroVan.bpm.soa.util.SOAFormatUtil;
import PriroVan.bpm.soa.xmlparser.AttributeValueConverter;

import Vision.Settings.CSettingsFactory;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;

import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.string;

/***
 * <p>
 * Assembler to create a query response from a dataset
 *
 */
public class QuerySOAResponseAssembler {

    /**
     * Logger for the QuerySOAResponseAssembler class.
     */
    private static final Logger log = LoggerFactory.getLogger(QuerySOAResponseAssembler.class);

    // Case ids of the rows in the returned page, used to filter the task table
    ArrayList<Integer> casesId = new ArrayList<Integer>();

    /**
     * Assemble a query response from a dataset
     *
     * @param request
     * @param queryResponse
     * @param queryType
     * @return
     * @throws SOAException
     */
    public String getQueryXMLResponse(SOAQueryRequest request, DataSet queryResponse, QueryType queryType)
            throws SOAException {

        log.logParameters("getQueryXMLResponse", request, queryResponse, queryType);
        // The object tree is built first; the XStream setup below only decides which names and
        // shapes its classes and fields get in the XML.
        SOAQueryResponse response = getQuerySOAResponse(queryResponse, request);

        XStream parser = new XStream(new DomDriver());
        parser.alias("Row", SOAQueryRowValue.class);
        // Each Row gets its index as an attribute named Id rather than as a child element.
        parser.useAttributeFor(SOAQueryRowValue.class, "id");
        parser.aliasAttribute(SOAQueryRowValue.class, "id", "Id");

        // As an implicit collection, the column values are written straight inside Row with no
        // wrapping list element.
        parser.addImplicitCollection(SOAQueryRowValue.class, "columnValues");
        parser.alias("Column", SOAQueryColumnValue.class);
        parser.useAttributeFor(SOAQueryColumnValue.class, "name");

        // Column definitions and column values share the element name Column; they are told apart
        // only by their parent, Columns or Row.
        parser.alias("Column", SOAQueryColumnDefinition.class);
        parser.useAttributeFor(SOAQueryColumnDefinition.class, "name");
        parser.useAttributeFor(SOAQueryColumnDefinition.class, "type");
        parser.useAttributeFor(SOAQueryColumnDefinition.class, "displayName");
        parser.useAttributeFor(SOAQueryColumnDefinition.class, "xpath");
        parser.aliasAttribute(SOAQueryColumnDefinition.class, "name", "Name");
        parser.aliasAttribute(SOAQueryColumnDefinition.class, "type", "Type");
        parser.aliasAttribute(SOAQueryColumnDefinition.class, "displayName", "DisplayName");
        parser.aliasAttribute(SOAQueryColumnDefinition.class, "xpath", "XPath");
        parser.aliasField("Columns", SOAQueryTable.class, "columns");
        parser.aliasField("Rows", SOAQueryTable.class, "rows");

        // The query type chooses the element names given to the two table fields of
        // SOAQueryTablesResponse.
        if (queryType.equals(QueryType.CASES)) {
            parser.aliasField("CasesTable", SOAQueryTablesResponse.class, "responseTable");
            parser.aliasField("TaskTable", SOAQueryTablesResponse.class, "taskTable");
        } else {
            parser.aliasField("ResponseTable", SOAQueryTablesResponse.class, "responseTable");
            parser.omitField(SOAQueryTablesResponse.class, "TaskTable");
        }
        parser.aliasField("ResponseTable", SOAQueryTablesResponse.class, "responseTable");

        // The root element is Results, with the tables under Tables and the name/value pairs under
        // Parameters.
        parser.alias("Results", SOAQueryResponse.class);
        parser.aliasField("Tables", SOAQueryResponse.class, "response");
        parser.aliasField("Parameters", SOAQueryResponse.class, "parameters");

        parser.alias("Parameter", SOAQueryParameters.class);

        // Column values use AttributeValueConverter with "value" as the value field and the name
        // field mapped to the attribute Name; parameters below get the same setup.
        AttributeValueConverter querySoaColumnValueConverter = new AttributeValueConverter(SOAQueryColumnValue.class,
                "value");

        querySoaColumnValueConverter.addAttributeDefinition("name", "Name");
        parser.registerConverter(querySoaColumnValueConverter);

        AttributeValueConverter querySoaParameters = new AttributeValueConverter(SOAQueryParameters.class, "value");
        querySoaParameters.addAttributeDefinition("name", "Name");
        parser.registerConverter(querySoaParameters);

        String xml = parser.toXML(response);

        log.logReturnValue("getQueryXMLResponse", xml);
        return xml;

    }

    /**
     * Generate a SOAQueryResponse from a DataSet
     *
     * @param queryResponse
     * @param request
     * @return
     * @throws SOAException
     */
    private SOAQueryResponse getQuerySOAResponse(DataSet queryResponse, SOAQueryRequest request) throws SOAException {
        log.logParameters("getQuerySOAResponse", queryResponse, request);

        // The new SOAQueryResponse already holds an empty SOAQueryTablesResponse, so getResponse()
        // can be used at once.
        SOAQueryResponse response = new SOAQueryResponse();

        // The DataSet must contain CASETABLE: the columns are read from it here and its rows are
        // counted later in addParameters.
        DataTable dtResponseTable = queryResponse.get_Tables().get_Item("CASETABLE");
        // This call has to come before the task table is built, because it records the case ids of
        // the rows on the requested page in casesId.
        SOAQueryTable responseTable = getResponseTable(request, dtResponseTable);
        response.getResponse().setResponseTable(responseTable);

        DataTable dtAuxTable = queryResponse.get_Tables().get_Item("TASKTABLE");
        // TASKTABLE is optional; when it is absent the task table field stays null.
        if (dtAuxTable != null) {
            SOAQueryTable responseAuxTable = getTaskTable(request, dtAuxTable);
            response.getResponse().setTaskTable(responseAuxTable);
        }

        // The row count passed on here comes from the whole CASETABLE, not from the page that was
        // returned.
        addParameters(response, request, dtResponseTable);

        log.logReturnValue("getQuerySOAResponse", response);
        return response;
    }

    /**
     * Add to an existing QuerySOAResponse the query parameters
     *
     * @param queryResponse
     * @param queryRequest
     * @param dtData
     */
    private void addParameters(SOAQueryResponse queryResponse, SOAQueryRequest queryRequest, DataTable dtData) throws SOAException {
        log.logParameters("addParameters", queryResponse, queryRequest, dtData);
        // copy the request parameters

        for (SOAQueryParameter parameter : queryRequest.getParameters()) {
            // Request parameters are copied as name/value pairs in request order, ahead of
            // RowsCount and PageCount.
            queryResponse.getParameters().add(new SOAQueryParameters(parameter.getName(), parameter.getValue()));
        }

        // add rows count information
        Integer rowCount = dtData.get_Rows().get_Count();
        // The page size is the one the rows were paged with, so a missing PAGESIZE gives the
        // default of 10, and a page size of zero gives no pages. Non-numeric text has already
        // been rejected by getResponseTable, so this call does not throw.
        Integer pageSize = getRequestedPageSize(queryRequest);

        queryResponse.getParameters().add(new SOAQueryParameters("RowsCount", rowCount.toString()));
        // Pages are rounded up: 25 rows with page size 10 give 2 full pages plus a remainder of 5,
        // so PageCount is 3; 20 rows give remainder 0, so PageCount stays 2.
        Integer pageCount = pageSize != 0 ? rowCount / pageSize : 0;
        Integer lastPageRows = pageSize != 0 ? rowCount % pageSize : 0;
        if (lastPageRows > 0) {
            pageCount++;
        }
        queryResponse.getParameters().add(new SOAQueryParameters("PageCount", pageCount.toString()));
    }

    /**
     * Generate a SOAQueryTable from a DataTable table
     *
     * @param table
     * @return
     * @throws SOAException
     */
    private SOAQueryTable getResponseTable(SOAQueryRequest queryRequest, DataTable table) throws SOAException {
        log.logParameters("getCasesTable", table);
        SOAQueryTable soaTable = new SOAQueryTable();
        addColumnsDefinition(table, soaTable);

        int requestedPage = getRequestedPage(queryRequest);
        int requestedPageSize = getRequestedPageSize(queryRequest);

        // Page numbers start at 1: page 3 with size 10 gives rows 20 to 30, and with 25 rows
        // lastRow is clipped to 25, so indices 20 to 24 are emitted. A page past the end gives
        // initialRow >= lastRow and no rows at all.
        int initialRow = (requestedPage - 1) * requestedPageSize;
        int lastRow = initialRow + requestedPageSize;

        if (lastRow > table.get_Rows().get_Count()) {
            lastRow = table.get_Rows().get_Count();
        }

        for (int rowIndex = initialRow; rowIndex < lastRow; rowIndex++) {
            DataRow dtRow = table.get_Rows().get_Item(rowIndex);
            // The row Id is the absolute index in CASETABLE, not the position within the page.
            addRow(rowIndex, soaTable, dtRow);
            // Case ids are collected only when the table has an idCase column. Each id is kept
            // once, in the order of first appearance, and is parsed from its string form.
            if (table.get_Columns().Contains("idCase")) {
                int caseId = Integer.valueOf(dtRow.get_Item("idCase").toString());
                if (!casesId.contains(caseId)) {
                    casesId.add(caseId);
                }
            }
        }

        log.logReturnValue("getCasesTable", soaTable);
        return soaTable;
    }

    /**
     * Generate a SOAQueryTable from a DataTable table
     *
     * @param table
     * @return
     * @throws SOAException
     */
    private SOAQueryTable getTaskTable(SOAQueryRequest queryRequest, DataTable table) throws SOAException {
        log.logParameters("getCasesTable", queryRequest, table);
        SOAQueryTable soaTable = new SOAQueryTable();
        addColumnsDefinition(table, soaTable);

        // With no case ids recorded, the task table carries its column definitions but no rows.
        if (casesId.size() > 0) {
            // For example, casesId [4, 7] builds the filter "idCase IN (4,7)".
            StringBuilder filter = new StringBuilder("idCase IN (");
            boolean firstcase = true;
            for (final int idCase : casesId) {
                if (!firstcase) {
                    filter.append(",");
                }

                filter.append(idCase);
                firstcase = false;
            }
            filter.append(")");


            // The filter is set on the table's DefaultView, so the view stays filtered after this
            // method returns.
            table.get_DefaultView().set_RowFilter(filter.toString());
            DataView dv = table.get_DefaultView();

            for (int rowIndex = 0; rowIndex < dv.get_Count(); rowIndex++) {
                DataRow dtRow = dv.GetRow(rowIndex);
                // Task rows are numbered from 0 within the filtered view, not by their position in
                // TASKTABLE.
                addRow(rowIndex, soaTable, dtRow);
            }
        }

        log.logReturnValue("getCasesTable", soaTable);
        return soaTable;

    }

    /**
     * Gets the Columns definition for this SOAQueryTable <br/>
     * Columns whose attribute path starts with "I_" get no XPath in the definition.
     *
     * @param table
     * @param soaTable
     */
    private void addColumnsDefinition(DataTable table, SOAQueryTable soaTable) {
        for (int i = 0; i < table.get_Columns().get_Count(); i++) {
            DataColumn column = table.get_Columns().get_Item(i);

            // The XML type comes from the .NET type name of the column's data type, mapped by
            // SOAFormatUtil.
            String dataType = SOAFormatUtil.getXMLType(column.get_DataType().ToString());
            String columnDisplayName = getColumnCaption(column);

            SOAQueryColumnDefinition columnDefinition = new SOAQueryColumnDefinition(column.get_ColumnName(), dataType);
            columnDefinition.setDisplayName(columnDisplayName);
            // When the column has no AttributePathProperty, the definition keeps no XPath.
            String xpathValue = null;
            if (column.get_ExtendedProperties().ContainsKey(QueryConsts.AttributePathProperty)) {
                xpathValue = (String) column.get_ExtendedProperties().get_Item(QueryConsts.AttributePathProperty);
                if (!xpathValue.startsWith("I_")) {
                    columnDefinition.setXpath(xpathValue);
                }
            }
            soaTable.getColumns().add(columnDefinition);
        }
    }

    /**
     * Gets the display name of the column
     *
     * @param column
     * @return
     */
    protected String getColumnCaption(DataColumn column) {
        log.logParameters("getColumnCaption", column);
        String columnName = column.get_ColumnName();

        // The caption is chosen in this order: ColumnHeaderProperty, then LocalizedColumnName,
        // which overrides it when present. If the result is null or empty, the app setting
        // ColHeader_<name> is tried, then the resource ColHeader_<NAME in upper case>, and last
        // the raw column name.
        String sColumHeader = "";

        if (column.get_ExtendedProperties().ContainsKey(QueryConsts.ColumnHeaderProperty)) {
            sColumHeader = (String) column.get_ExtendedProperties().get_Item(QueryConsts.ColumnHeaderProperty);
        }

        if (column.get_ExtendedProperties().ContainsKey("LocalizedColumnName")) {
            sColumHeader = (String) column.get_ExtendedProperties().get_Item("LocalizedColumnName");
        }

        if (sColumHeader == null || sColumHeader.isEmpty()) {
            sColumHeader = CSettingsFactory.getSettings().get_Item_CAppSettings(String.format("ColHeader_%s", columnName));

            // Only null falls through here, so an empty string from the app settings is returned
            // as the caption. For example, a column "status" with no settings or resources tries
            // ColHeader_status, then ColHeader_STATUS, and ends as "status".
            if (sColumHeader == null) {
                sColumHeader = CResourceManager.get_RM().GetString(String.format("ColHeader_%s",
                        string.ToUpper(columnName)));
            }

            if (sColumHeader == null) {
                sColumHeader = columnName;
            }
        }

        log.logReturnValue("getColumnCaption", sColumHeader);
        return sColumHeader;
    }

    /**
     * add a row to a SOAQueryTable
     *
     * @param index
     * @param soaTable
     * @param dtRow
     */
    private void addRow(int index, SOAQueryTable soaTable, DataRow dtRow) {
        SOAQueryRowValue soaRow = new SOAQueryRowValue();
        soaRow.setId(index);
        // Each row gets one value per column definition, in definition order, looked up in the
        // DataRow by column name.
        for (SOAQueryColumnDefinition columnDefinition : soaTable.getColumns()) {

            Object columnValue = dtRow.get_Item(columnDefinition.getName());
            // The value is converted from its .NET form before formatting; a null left after
            // conversion is written as an empty string.
            columnValue = BAPropertyUtils.net2java(columnValue);
            String value = "";
            if (columnValue != null) {
                value = SOAFormatUtil.formatToXML(columnValue);
            }
            SOAQueryColumnValue queryColumnValue = new SOAQueryColumnValue(columnDefinition.getName(), value);
            soaRow.getColumnValues().add(queryColumnValue);

        }
        soaTable.getRows().add(soaRow);
    }

    /**
     * Get tha requested page from a query
     *
     * @param queryRequest
     * @return
     * @throws SOAException
     */
    private int getRequestedPage(SOAQueryRequest queryRequest) throws SOAException {
        log.logParameters("getRequestedPage", queryRequest);
        // With no PAGE parameter the first page is returned.
        int requestedPage = 1;

        SOAQueryParameter requestedPageParameter = queryRequest.getParameter(QueryConfigurationParameterType.PAGE);

        if (requestedPageParameter != null) {
            try {
                // Integer.valueOf throws a RuntimeException (NumberFormatException) for text that
                // is not a number. It is rethrown as SOAException e1108, with the resource message
                // formatted with "Page" and the raw value.
                requestedPage = Integer.valueOf(requestedPageParameter.getValue());
            } catch (RuntimeException ex) {
                String errorMessage = String.format(CResourceManager.get_RM().GetString("SOA_QUERY_InvalidParameterName"),
                        "Page", requestedPageParameter.getValue());
                throw new SOAException(ENumberError.e1108, errorMessage, false);
            }
        }

        log.logReturnValue("getRequestedPage", requestedPage);
        return requestedPage;
    }

    /**
     * Obtains the number of rows per page.
     */
    private int getRequestedPageSize(SOAQueryRequest queryRequest) throws SOAException {
        // This default of 10 is used for paging rows and for the PageCount of addParameters.
        int requestedPageSize = 10;

        SOAQueryParameter requestedPageSizeParameter = queryRequest
                .getParameter(QueryConfigurationParameterType.PAGESIZE);

        if (requestedPageSizeParameter != null) {
            try {
                // Parsing and error handling follow getRequestedPage, with "PageSize" in the
                // message.
                requestedPageSize = Integer.valueOf(requestedPageSizeParameter.getValue());
            } catch (RuntimeException ex) {
                String errorMessage = String.format(
                        CResourceManager.get_RM().GetString("SOA_QUERY_InvalidParameterName"), "PageSize",
                        requestedPageSizeParameter.getValue());
                throw new SOAException(ENumberError.e1108, errorMessage, false);
            }
        }

        // The value is not range-checked: a page size of 0 yields no rows in getResponseTable and
        // a PageCount of 0.
        return requestedPageSize;
    }

}
