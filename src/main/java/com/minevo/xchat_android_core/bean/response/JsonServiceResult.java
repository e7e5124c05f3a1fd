/*
 * A service result whose data payload stays a raw Gson JsonElement.
 */
package com.minevo.xchat_android_core.bean.response;

import com.google.gson.JsonElement;

public class JsonServiceResult extends ServiceResult<JsonElement> {
}
