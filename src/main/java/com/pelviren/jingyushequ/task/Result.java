/*
 * Package-private reply envelope: Gson fills success from "ret" or "success", message from "msg",
 * and data from "data" or any of the listed alternate keys.
 */
package com.pelviren.jingyushequ.task;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

class Result {
    @SerializedName(value = "ret", alternate = {"success"})
    private boolean success = false;

    @SerializedName(value = "msg")
    private String message = "";

    /**
     * The alternates let replies that put their payload under different keys all land in this one
     * field.
     */
    @SerializedName(value = "data", alternate = {"userInfo","submitStep","edition","countDailyList","randomValidationCode","content"})
    private Object data;

    boolean isSuccess() {
        return success;
    }

    String getMessage() {
        return message;
    }

    void setMessage(String message) {
        this.message = message;
    }

    Object getDataObj() {
        return data;
    }

    /**
     * Serialises data back to JSON text with a new Gson so callers can parse it into a concrete
     * type; null data gives the string "null".
     */
    String getData() {
        return new Gson().toJson(data);
    }

    void setData(Object data) {
        this.data = data;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }
}
