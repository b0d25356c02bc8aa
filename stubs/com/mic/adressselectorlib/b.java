// Stand-in for the address selector library's item type under its short name b: an entry of the
// selector's list.
package com.mic.adressselectorlib;

public interface b {

    String getDataName();

    String getDataId();
}
