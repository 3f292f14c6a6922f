/*
 * Declares a final class with no methods, holding static fields shared by all instances plus
 * per-instance context, handler, executor and three maps.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.rg;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

final public class ImageManager {

    static final Object a = new Object();
    /**
     * Raw HashSet, so its elements are untyped.
     */
    static HashSet b = new HashSet();

    Context c;

    Handler d;
    ExecutorService e;

    b f;

    rg g;

    Map h;

    Map i;

    Map j;
}
