package com.pelviren.jingyushequ.task;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every response as a Result: a false ret throws ResultException with the server's msg;
 * otherwise the data part is converted to the call's type.
 */
class GsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    static GsonConverterFactory create() {
        return new GsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    Result result = gson.fromJson(value.charStream(), Result.class);
                    if (!result.isSuccess()) {
                        throw new ResultException(result.getMessage());
                    }
                    return gson.fromJson(result.getData(), type);
                } finally {
                    value.close();
                }
            }
        };
    }
}
