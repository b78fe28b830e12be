/*
 * Three constants carrying int codes 0, 1 and 2, read through getValue. There is no lookup from a
 * code back to a constant.
 */
package PriroVan.bpm.defs;

public enum AsyncActivityCaseState {
    PROCESSING(0), ERROR(1), DONE(2);

    private int value;

    AsyncActivityCaseState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
