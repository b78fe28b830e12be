/*
 * Local contract that returns customized result column descriptions for a sub-process, looked up
 * by an integer id.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;

import java.util.ArrayList;

import javax.ejb.Local;

@Local
public interface CustomizedColumnsAssembler
{
	public ArrayList<CustomizedColumnInfo> GetSubProcessCustomizedColumns(int idSubprocess);
}
