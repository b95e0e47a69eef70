// Stand-in for mylhyl's com.mylhyl.zxing.scanner.result.URIResult: a serializable URI scan result
// (callers read it back from a Bundle entry), built from zxing's URIParsedResult.
package com.mylhyl.zxing.scanner.result;

import com.google.zxing.client.result.URIParsedResult;

import java.io.Serializable;

public class URIResult implements Serializable {
    private final String uri;

    public URIResult(URIParsedResult parsedResult) {
        this.uri = parsedResult.getURI();
    }

    public String getUri() {
        return uri;
    }
}
