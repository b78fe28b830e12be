package PriroVan.WFES.Query.vo;

import java.io.Serializable;

/**
 * A bend point of a transition in the process diagram; points sort by their diagram order.
 */
public class Point implements Comparable<Point>, Serializable {

    private int x;
    private int y;
    private Integer order;

    public Point(int x, int y, Integer order) {
        this.x = x;
        this.y = y;
        this.order = order;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Integer getOrder() {
        return order;
    }

    @Override
    public int compareTo(Point other) {
        // A null order counts as 0, so it ties with order 0 and sorts before any positive order.
        int a = order != null ? order : 0;
        int b = other.order != null ? other.order : 0;
        return Integer.compare(a, b);
    }
}
