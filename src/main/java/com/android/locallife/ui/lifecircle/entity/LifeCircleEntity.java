/*
 * Empty data holder for the life circle screen, with no fields or behaviour.
 */
package com.android.locallife.ui.lifecircle.entity;

public class LifeCircleEntity {
}
