package PriroVan.bpm.policies.mappers;

import PriroVan.bpm.catalog.objects.policies.Policy;

import java.util.Comparator;

/**
 * Orders policies by name, ignoring case; policies without a name come first.
 */
public class ComparatorPolicyName implements Comparator<Policy> {

    @Override
    public int compare(Policy p1, Policy p2) {
        String n1 = p1.getName();
        String n2 = p2.getName();
        // Two unnamed policies compare equal; a null policy itself throws NullPointerException on
        // getName.
        if (n1 == null) return n2 == null ? 0 : -1;
        if (n2 == null) return 1;
        return n1.compareToIgnoreCase(n2);
    }
}
