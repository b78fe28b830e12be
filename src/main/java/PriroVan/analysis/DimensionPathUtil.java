/*
 * Turns a dimension's dot-separated source entity path into a DimensionPathVO holding the
 * dimension type, an ordered list of table hops and an optional trailing attribute name.
 */
package PriroVan.analysis;

import PriroVan.analysis.defs.DimensionType;
import PriroVan.analysis.model.vo.DimensionTO;

import java.util.ArrayList;
import java.util.List;

public class DimensionPathUtil {

    /**
     * Split the src path of dimension into levels
     * @param dimensionTO
     * @return
     */
    public static DimensionPathVO parseDimSrcPath(DimensionTO dimensionTO) {

        DimensionPathVO pathVO = new DimensionPathVO();
        DimensionPathLevelVO levelVO = null;
        List<DimensionPathLevelVO> pathLevels = new ArrayList<DimensionPathLevelVO>();


        // The administrable flag takes precedence; otherwise the type is derived from the
        // dimension id.
        if (dimensionTO.isAdministrable()) {
            pathVO.setDimensionType(DimensionType.ADMINISTRABLE);
        } else {
            pathVO.setDimensionType(DimensionType.parseType(dimensionTO.getId()));
        }

        String dimSrcPath = dimensionTO.getSrcEntityPath();

        if (dimSrcPath.contains(".")) {

            String[] tokens = dimSrcPath.split("\\.");

            // Tokens run table, foreign key, primary key, table, so n hops need 3n+1 tokens, and
            // one extra token is the attribute. For example, A.f.p.B has 4 tokens, giving limit 1
            // and one hop; A.f.p.B.x has 5, giving limit 2, one hop and attribute x.
            int limit = (((tokens.length - 1) % 3 == 0) ? 1 : 2);

            for (int i = 0; i < tokens.length - limit; i += 3) {
                levelVO = new DimensionPathLevelVO();
                levelVO.setOriginTableName(tokens[i + 0]);
                levelVO.setForeignKey(tokens[i + 1]);
                levelVO.setPrimaryKey(tokens[i + 2]);
                levelVO.setDestTableName(tokens[i + 3]);

                pathLevels.add(levelVO);
            }

            pathVO.setLevelList(pathLevels);

            if (limit == 2) {
                pathVO.setAttributeName(tokens[tokens.length - 1]);
            }

        } else {
            levelVO = new DimensionPathLevelVO();
            levelVO.setDestTableName(dimSrcPath);
            pathLevels.add(levelVO);
            pathVO.setLevelList(pathLevels);
        }

        return pathVO;
    }
}
