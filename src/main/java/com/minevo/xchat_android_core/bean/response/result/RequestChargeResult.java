/*
 * A service result whose data payload stays an unparsed Gson JsonObject.
 */
package com.minevo.xchat_android_core.bean.response.result;

import com.google.gson.JsonObject;
import com.minevo.xchat_android_core.bean.response.ServiceResult;

public class RequestChargeResult extends ServiceResult<JsonObject> {
}
