/*
 * Retrofit converter factory that looks up a Gson adapter for each request or response type. It
 * pairs that adapter with this package's request or response converter. The response side decrypts
 * the body before Gson parses it. The factory holds one Gson instance, and every converter it
 * creates shares that instance.
 */
package cn.priraren.framework.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class YbtGsonConverterFactory extends Converter.Factory {

    public static YbtGsonConverterFactory create() {
        // Uses a default Gson, with no custom type adapters or naming policies.
        return create(new Gson());
    }

    public static YbtGsonConverterFactory create(Gson gson) {
        return new YbtGsonConverterFactory(gson);
    }

    private final Gson gson;

    private YbtGsonConverterFactory(Gson gson) {
        // Fails at construction with a NullPointerException rather than later, when a converter is
        // used.
        this.gson = Objects.requireNonNull(gson, "gson == null");
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved here, so a type Gson cannot handle fails while Retrofit is
        // setting up the call, not while parsing.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new YbtGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new YbtGsonRequestBodyConverter<>(gson, adapter);
    }
}
