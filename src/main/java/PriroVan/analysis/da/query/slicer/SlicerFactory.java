package PriroVan.analysis.da.query.slicer;

import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.DimensionPathUtil;
import PriroVan.analysis.DimensionPathVO;
import PriroVan.analysis.da.ReportMetadataFacade;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.model.vo.DimensionTO;

public class SlicerFactory {

	/**
	 * Returns a Slicer implementation based in a dimension and a reportSetType
	 * @param idDimension Id of the dimension used to make a filter
	 * @param isAdministrable Whether the dimension is administrable
	 * @param reportType Type of reportSet used in query
	 * @return a Slicer instance
	 */
	public static Slicer getSlicer(Integer idDimension, boolean isAdministrable, ReportSetType reportType) {
		// Loads the dimension metadata and parses its source path to pick the slicer class.
		ReportMetadataFacade rmf = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		DimensionTO dimensionTO = rmf.getDimension(idDimension.intValue(), isAdministrable);
		DimensionPathVO pathVO = DimensionPathUtil.parseDimSrcPath(dimensionTO);
		// Attribute paths always get BusinessAttributeSlicer, whatever their dimension type.
		if(!pathVO.isAttributePath()) {
			switch(pathVO.getDimensionType()) {
				case AREA: return new AreaSlicer(pathVO, reportType);
				case LOCATION: return new LocationSlicer(pathVO, reportType);
				case POSITION: return new PositionSlicer(pathVO, reportType); 
				case ROLE: return new RoleSlicer(pathVO, reportType);
				case SKILL: return new SkillSlicer(pathVO, reportType);
				// User, team and subordinates dimensions share one slicer and filter on user ids
				// directly.
				case USER: case TEAM: case SUBORDINATES: return new UserSlicer(pathVO, reportType); 
				// Business and administrable dimensions join through the process value tables.
				case BUSINESS: case ADMINISTRABLE: return new BusinessTableSlicer(pathVO, reportType); 
				default: throw new UnsupportedOperationException("Dimension Type Not supported yet: " + pathVO.getDimensionType());
			}
		} else {
			return new BusinessAttributeSlicer(pathVO, reportType);
		}
	}
	
}
