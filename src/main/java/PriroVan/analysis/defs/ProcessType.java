/*
 * Three process kinds with fixed ids 1 to 3; there is no parser from id back to a constant.
 */
package PriroVan.analysis.defs;

public enum ProcessType {

    Process(1),
    Module(2),
    OnlySubProcess(3);

    private int id;

    ProcessType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

}
