// Stand-in for the licensing library's com.prirovan.licensing.ProductCode: the members this application calls.
package com.prirovan.licensing;

/** Kinds of licensed product. */
public enum ProductCode {
    TRIAL,
    STANDARD,
    ENTERPRISE
}
