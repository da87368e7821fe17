// Stand-in for the libcommon library (not served): ResultCallback, the type of an ad request's
// callback; the plain ad stand-ins never call it.
package com.libwork.libcommon;

public interface ResultCallback<T> {
}
