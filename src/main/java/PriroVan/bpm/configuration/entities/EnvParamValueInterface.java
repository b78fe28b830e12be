/*
 * Maps BAENVPARAMVALUEINT rows, each pairing one string value with a parameter through the plain
 * integer idEnvParamInt rather than an entity relation.
 * EnvParamValueInterfaceFacadeBean.findDistinctValuesByIdParam runs the second named query, which
 * collects the distinct value strings for one such parameter id.
 */
package PriroVan.bpm.configuration.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAENVPARAMVALUEINT")
@NamedQueries({
    // The DISTINCT query after this one selects e.paramValue alone, so its result rows are
    // Strings, not entities, and equal values from several rows collapse into one.
    @NamedQuery(name = "EnvParamValueInterface.idEnvParamValueInt", query = "SELECT e FROM EnvParamValueInterface e WHERE e.idEnvParamValueInt = :idEnvParamValueInt")
    ,
    @NamedQuery(name = "EnvParamValueInterface.distinctValuesByParamId", query = "SELECT DISTINCT e.paramValue FROM EnvParamValueInterface e WHERE e.idEnvParamInt = :idEnvParamInt")})
public class EnvParamValueInterface implements Serializable {

    @Id
    @Column(name = "idEnvParamValueInt", nullable = false)
    private Integer idEnvParamValueInt;
    // This is a bare Integer column with no join mapping, so JPQL cannot navigate from it to a
    // parameter entity. Queries can only compare it to a number.
    @Column(name = "idEnvParamInt", nullable = false)
    private Integer idEnvParamInt;
    @Column(name = "paramValue")
    private String paramValue;

    public Integer getIdEnvParamValueInt() {
        return idEnvParamValueInt;
    }

    public void setIdEnvParamValueInt(Integer idEnvParamValueInt) {
        this.idEnvParamValueInt = idEnvParamValueInt;
    }

    public Integer getIdEnvParamInt() {
        return idEnvParamInt;
    }

    public void setIdEnvParamInt(Integer idEnvParamInt) {
        this.idEnvParamInt = idEnvParamInt;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
