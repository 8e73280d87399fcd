// Stand-in for the xy ad report client, whose server can't be had here.
package com.xy.httpreq;

public enum AdType {
    spot, templatebanner, request, show, onclick, unknown
}
