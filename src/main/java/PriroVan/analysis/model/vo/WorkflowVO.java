package PriroVan.analysis.model.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A process version offered to analysis, with its stopwatches and counters.
 */
public class WorkflowVO implements Serializable {

    private Integer id;
    private String name;
    /**
     * Stopwatches and counters share SensorTO and are told apart only by the list holding them.
     * Both lists stay null until set.
     */
    private List<SensorTO> stopwatches;
    private List<SensorTO> counters;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SensorTO> getStopwatches() {
        return stopwatches;
    }

    public void setStopwatches(List<SensorTO> stopwatches) {
        this.stopwatches = stopwatches;
    }

    public List<SensorTO> getCounters() {
        return counters;
    }

    public void setCounters(List<SensorTO> counters) {
        this.counters = counters;
    }

}
