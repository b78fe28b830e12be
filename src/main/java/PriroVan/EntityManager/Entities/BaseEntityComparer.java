/*
 * Orders entities by a list of comparison units, consulting them in list order and stopping at the
 * first one that tells two entities apart. For each unit, both entities' values at the unit's path
 * are read through a localizator, converted with BAPropertyUtils.net2java, and then compared.
 */
package PriroVan.EntityManager.Entities;

import PriroVan.EntityManager.I18N.DefaultEntityLocalizator;
import PriroVan.EntityManager.I18N.IEntityLocalizator;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.PriroVanRuntimeException;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * This class is a helper for the sort function
 * 
 *
 */
public class BaseEntityComparer implements Comparator<BaseEntity>, Serializable{

    private List<BEComparerUnit> compUnits;
    private DefaultEntityLocalizator defaultEntityLocalizator = new DefaultEntityLocalizator();

    public BaseEntityComparer(List<BEComparerUnit> compUnits) {
        this.compUnits = compUnits;
    }

    @Override
    public int compare(BaseEntity o1, BaseEntity o2) {
        int result = 0;
        for (BEComparerUnit compUnit : compUnits) {
            IEntityLocalizator entityLocalizator = compUnit.getEntityLocalizator();
            if(entityLocalizator == null){
                entityLocalizator = defaultEntityLocalizator;
            }
            result = innerCompare(o1, o2, compUnit.getXpath(), compUnit.getOrderType(), entityLocalizator);
            if (result != 0) {
                break;
            }
        }
        return result;
    }

    /**
     * Entity-valued properties are compared by id. Nulls go last in either direction, e.g. null
     * against 5 gives 1. Values that are not both Comparable count as equal. With orderType true,
     * 3 against 5 gives a negative result; with false, a positive one. Read failures become a
     * runtime exception naming the path.
     */
    private int innerCompare(BaseEntity o1, BaseEntity o2, String path, boolean orderType, IEntityLocalizator entityLocalizator) {
        Object value1 = null, value2 = null;
        try {
            value1 = BAPropertyUtils.net2java(entityLocalizator.getLocalizedValue(o1, path));
            value2 = BAPropertyUtils.net2java(entityLocalizator.getLocalizedValue(o2, path));
            if (value1 instanceof BaseEntity) {
                value1 = ((BaseEntity) value1).getId();
            }
            if (value2 instanceof BaseEntity) {
                value2 = ((BaseEntity) value2).getId();
            }
            if (value1 == null && value2 == null) {
                return 0;
            }
            if (value1 == null) {
                return 1;
            }
            if (value2 == null) {
                return -1;
            }
            if (!(value1 instanceof Comparable && value2 instanceof Comparable)) {
                return 0;
            }
            if (orderType) {
                return ((Comparable) value1).compareTo((Comparable) value2);
            } else {
                return ((Comparable) value2).compareTo((Comparable) value1);
            }
        } catch (BABeanUtilsException ex) {
            throw new PriroVanRuntimeException("Unable to compare xpath objects " + path, ex);
        }

    }
}
