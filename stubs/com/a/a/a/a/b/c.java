// Stand-in for com.a.a.a.a.b.c (an ad library's configuration class, not served): a plain ad
// configuration with nothing in it, as handed to AdRequest.setAdConfig.
package com.a.a.a.a.b;

public class c {
}
