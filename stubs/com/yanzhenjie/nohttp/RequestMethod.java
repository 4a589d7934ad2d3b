// Stand-in for the NoHttp library (not served by the registry): the request methods.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
