/*
 * Stand-in for a Google Play services internal type, held only as a field type by ImageManager.
 */
package com.google.android.gms.internal;

public final class rg {
}
