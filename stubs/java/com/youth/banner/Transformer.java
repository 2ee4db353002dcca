// Stands in for the Banner library's Transformer: the page change animation (only the plain one).
package com.youth.banner;

public class Transformer {

    public static final Transformer Default = new Transformer();
}
