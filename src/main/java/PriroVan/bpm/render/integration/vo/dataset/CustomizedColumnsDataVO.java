package PriroVan.bpm.render.integration.vo.dataset;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * <p>
 * Title: CustomizedColumnsDataVO Class.
 * </p>
 * <p>
 * Description: Contains information related to the temporary displayed: header
 * and columns included on them.
 * </p>
 */
public class CustomizedColumnsDataVO
{
    /**
     * A LinkedHashMap keeps headers in insertion order, which is the order a caller iterating them
     * will see.
     */
    private LinkedHashMap<Integer, MetadataVO> headers;
    private List<CaseDataInfo> data;
    /**
     * Held separately from data, so it can list more case ids than the rows in data.
     */
    private List<Integer> allCases;

    public LinkedHashMap<Integer, MetadataVO> getHeaders()
    {
	return headers;
    }

    public void setHeaders(LinkedHashMap<Integer, MetadataVO> headers)
    {
	this.headers = headers;
    }

    public List<CaseDataInfo> getData()
    {
	return data;
    }

    public void setData(List<CaseDataInfo> data)
    {
	this.data = data;
    }

    public List<Integer> getAllCases()
    {
	return allCases;
    }

    public void setAllCases(List<Integer> allCases)
    {
	this.allCases = allCases;
    }
}
