// Stand-in for the NIM IM SDK (com.netease.nimlib.sdk.ResponseCode): the result codes the stand-in answers with.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    short RES_SUCCESS = 200;
    short RES_EUIDPASS = 302;
    short RES_FORBIDDEN = 403;
    short RES_ENONEXIST = 404;
    short RES_EPARAM = 414;
    short RES_EXCEPTION = 1000;
    short RES_CHATROOM_BLACKLIST = 13003;
    short RES_CHATROOM_MUTED = 13004;
    short RES_CHATROOM_NOT_IN = 13002;
}
