/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry here serves. It has no ads: every
 * request is answered with onNoAD.
 */
package com.qq.e.comm.pi;

public interface AdData {
    boolean equalsAdData(AdData other);
}
