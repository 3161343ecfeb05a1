// Stand-in for the Qimen (Taobao) SDK class com.qimen.api.response.ReceiverinfoQueryResponse; the project calls none of its members.
package com.qimen.api.response;

import java.io.Serializable;

public class ReceiverinfoQueryResponse implements Serializable {
}
